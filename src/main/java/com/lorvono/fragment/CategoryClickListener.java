/*
 * Handles every tap wired to GongqiuCategoryFragment's clickListener, choosing the action by the
 * tapped view's id and changing the fragment's package-private fields directly. The back button
 * returns through SlidingMainActivity and turns full-screen swiping back on. The sort buttons
 * restart paging and reload. Publish is gated on a saved login flag, and the error views retry the
 * load.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;

import java.util.ArrayList;

/**
 * One instance is built per fragment, in the fragment's clickListener field initializer.
 */
class CategoryClickListener implements View.OnClickListener{
	final GongqiuCategoryFragment owner;
	CategoryClickListener(GongqiuCategoryFragment owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		// Every tap replaces the items list, whichever id matched, including cancel.
		owner.items = new ArrayList();
		switch (v.getId()) {
		case R.id.play_controls_back:
			((SlidingMainActivity) owner.context).goBack();
			owner.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_controls_play:
			// The play result depends on two saved values. With no isPlayingId, playtype 1 opens
			// the live item at the application's stored position and any other type only shows a
			// toast. With an id, the category becomes "title", and playtype 0 also opens the news
			// detail.
			int playType = owner.prefs.getInt("playtype", 0);
			String isPlayingId = owner.prefs.getString("isPlayingId", "");
			Lorvono app = (Lorvono) owner.context.getApplicationContext();
			if (isPlayingId == "" || isPlayingId.equals("")) {
				if (playType == 1) {
					app.setCategory("title");
					int livePostion = app.getPosition();
					SlidingMainActivity parentActivity = (SlidingMainActivity) owner.getActivity();
					parentActivity.showLiveItem(livePostion);
				} else {
					if (owner.isAdded())
						Toast.makeText(owner.context,
							owner.getString(R.string.not_playing_toast),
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
		case R.id.newest_button:
			// Paging restarts at 0 for the new order. sortType 1 (newest) and 2 (hot) must match
			// the highlight onResume picks.
			owner.page=0;
			owner.typeButton1.setBackgroundResource(R.drawable.dialog_blueshape_left);
			owner.typeButton2.setBackgroundResource(R.drawable.dialog_whiteshape_right);
			owner.sortType=1;
			owner.loadForums();
			break;
		case R.id.hot_button:
			owner.page=0;
			owner.typeButton1.setBackgroundResource(R.drawable.dialog_whiteshape_right);
			owner.typeButton2.setBackgroundResource(R.drawable.dialog_blueshape_left);
			owner.sortType=2;
			owner.loadForums();
			break;
		case R.id.play_controls_publish:
			boolean isLogin = owner.prefs.getBoolean("isLogin", false);
			if (isLogin) {
				SlidingMainActivity parentActivity = (SlidingMainActivity) owner.context;
				parentActivity.showPublishRequest(owner.categoryId,owner.sortType);
			} else {
				Intent intent = new Intent();
				intent.setClass(owner.context, LoginActivity.class);
				owner.context.startActivity(intent);
			}
			break;
		case R.id.loading_layout:
		case R.id.error_image:
			owner.loadForums();
			break;
		case R.id.cancel:
			owner.dialog.dismiss();
			break;

		}
		
	}
}
