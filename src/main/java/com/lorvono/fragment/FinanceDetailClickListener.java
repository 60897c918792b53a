/*
 * Handles clicks on the finance detail screen's title bar and error image by acting on
 * FinanceDetailFragment and its SlidingMainActivity host. It reads the fragment's fields through
 * the owner reference.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class FinanceDetailClickListener implements View.OnClickListener {
	final FinanceDetailFragment owner;

	FinanceDetailClickListener(FinanceDetailFragment financeDetailFragment) {
		owner = financeDetailFragment;
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_menu:
			((SlidingMainActivity)owner.context).goBack();
			// Brings back full-screen swiping for the sliding menu, which initWebView turns off
			// while the detail page is open.
			owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.ibtn_action:
			((SlidingMainActivity)owner.getActivity()).showFinanceComments(owner.topicId);
			break;
		case R.id.ibtn_playmusic:
			int playtype = owner.prefs.getInt("playtype", 0);
			String isPlayingId = owner.prefs.getString("isPlayingId", "");
			Lorvono app = (Lorvono) owner.context.getApplicationContext();
			// If nothing is playing, playtype 1 opens the live item at the app's position, and any
			// other playtype shows a toast. If something is playing, the news detail opens only
			// when playtype is 0.
			if (isPlayingId==""||isPlayingId.equals("")) {
				if (playtype==1) {
					app.setCategory("title");
					int channelId=app.getPosition();
					((SlidingMainActivity) owner.getActivity()).showLiveItem(channelId);
				}else {
					if (owner.isAdded()) {
						Toast.makeText(owner.context,owner.getString(R.string.cannot_play), Toast.LENGTH_SHORT).show();
					}
				}
				
			}else {
				app.setCategory("title");
				if (playtype==0) {
					((SlidingMainActivity) owner.getActivity()).showNewsDetail(true);
				}
			}
			break;
		// A retry goes through loadDetail again, so the network is checked again.
		case R.id.load_error:
			owner.loadDetail();
			break;
		}
	}
}
