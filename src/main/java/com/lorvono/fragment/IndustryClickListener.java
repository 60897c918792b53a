/*
 * Handles the back and play buttons of the industry list screen, choosing the action by view id.
 * Back returns through SlidingMainActivity and re-enables full-screen sliding-menu swiping. Play
 * reads the saved playtype and isPlayingId and either opens the live item, opens the news detail
 * or shows a toast.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class IndustryClickListener implements View.OnClickListener{
	final IndustryFragment owner;
	IndustryClickListener(IndustryFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_controls_back:
			((SlidingMainActivity) owner.context).goBack();
			owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_controls_play:
			int playType = owner.prefs.getInt("playtype", 0);
			String isPlayingId = owner.prefs.getString("isPlayingId", "");
			Lorvono app = (Lorvono) owner.context
					.getApplicationContext();
			// With no playing id, playtype 1 shows the live item at the application's stored
			// position; otherwise a toast appears if the fragment is attached. With an id, the
			// category becomes "title", and only playtype 0 opens the news detail.
			if (isPlayingId == "" || isPlayingId.equals("")) {
				if (playType == 1) {
					app.setCategory("title");
					int livePostion = app.getPosition();
					SlidingMainActivity parentActivity = (SlidingMainActivity) owner.getActivity();
					parentActivity.showLiveItem(livePostion);
				} else {
					if (owner.isAdded())
						Toast.makeText(owner.context, owner.getString(R.string.not_playing_toast),
								Toast.LENGTH_SHORT).show();
				}
			} else {
				app.setCategory("title");
				if (playType == 0) {
					SlidingMainActivity parentActivity = (SlidingMainActivity) owner.getActivity();
					parentActivity.showNewsDetail(true);
				}
			}
			break;
		}
		
	}
}
