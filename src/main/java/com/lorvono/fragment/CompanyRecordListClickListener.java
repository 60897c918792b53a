/*
 * Handles clicks on the company record list screen by view id, using state on the list fragment.
 * Back goes back and re-enables sliding swipes. The menu icon sends users whose stored "isLogin"
 * is false to LoginActivity and everyone else to the edit screen. The failure hint and retry
 * button reload, and the right icon opens current playback by the same rules as the edit screen's
 * play icon.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;

class CompanyRecordListClickListener implements OnClickListener {
	final CompanyRecordListFragment publishFragment;

	CompanyRecordListClickListener(CompanyRecordListFragment fragment) {
		publishFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_icon:
			((SlidingMainActivity) publishFragment.context).goBack();
			publishFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.nav_menu_icon:
			// Defaults to false when never stored, so a fresh install goes to the login screen.
			boolean isLogin = publishFragment.prefs.getBoolean("isLogin", false);
			if (!isLogin) {
				Intent intent = new Intent();
				intent.setClass(publishFragment.context, LoginActivity.class);
				publishFragment.context.startActivity(intent);
			} else {
				((SlidingMainActivity) publishFragment.getActivity())
						.showCompanyRecordEdit();
			}
			break;
		// Both the failure hint and the retry button call loadData with the current page, so the
		// page that failed is requested again.
		case R.id.hint_load_failed:
			publishFragment.loadData();
			break;
		case R.id.retry_button:
			publishFragment.loadData();
			break;
		case R.id.nav_right_icon:
			// With a stored playing id, playtype 0 opens the news detail. Without one, playtype 1
			// opens the live item at the global position and anything else shows a toast.
			int playType = publishFragment.prefs.getInt("playtype", 0);
			String currentProgramId = publishFragment.prefs.getString(
					"isPlayingId", "");
			Lorvono globalVariable = (Lorvono) publishFragment.context
					.getApplicationContext();
			if (currentProgramId != "" && !currentProgramId.equals("")) {
				globalVariable.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) publishFragment.getActivity())
							.showNewsDetail(true);
				}
			} else {
				if (playType == 1) {
					globalVariable.setCategory("title");
					int categoryIndex = globalVariable
							.getPosition();
					((SlidingMainActivity) publishFragment.getActivity())
							.showLiveItem(categoryIndex);
				} else {
					if (publishFragment.isAdded()) {
						Toast.makeText(publishFragment.context,
								publishFragment.getString(R.string.no_program_playing),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}
}
