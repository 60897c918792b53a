/*
 * Dispatches clicks for the filing edit screen by view id, using its fragment's context,
 * preferences and sliding menu. The back button returns to the previous screen and restores
 * full-screen sliding. Submit runs only when a network is reported. Play picks the current article
 * or the live item from saved state.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.util.AppUtils;

class ShenbaoEditClickListener implements View.OnClickListener {
	final ShenbaoEditFragment fragment;

	ShenbaoEditClickListener(ShenbaoEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submenu:
			((SlidingMainActivity) fragment.context).goBack();
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.add_submit:
			// 0 表示无网络
			if (AppUtils.getNetworkType(fragment.context) != 0) {
				fragment.submitForm();
			} else {
				if (fragment.isAdded()) {
					Toast.makeText(fragment.context,
							fragment.getString(R.string.notNetwork),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.subplay:
			int playtype = fragment.prefs.getInt("playtype", 0);
			String isPlayingId = fragment.prefs.getString("isPlayingId", "");
			Lorvono appCompat = (Lorvono) fragment.context
					.getApplicationContext();
			// A saved id that is not empty opens the news detail only for playtype 0. With no id,
			// playtype 1 opens the live item at the stored position. Otherwise the select prompt
			// appears.
			if (isPlayingId != "" && !isPlayingId.equals("")) {
				// 播放正在播放的文章
				appCompat.setCategory("title");
				if (playtype == 0) {
					((SlidingMainActivity) fragment.getActivity()).showNewsDetail(true);
				}
			} else {
				if (playtype == 1) {
					appCompat.setCategory("title");
					int p = appCompat.getPosition();
					((SlidingMainActivity) fragment.getActivity())
							.showLiveItem(p);
				} else {
					if (fragment.isAdded()) {
						Toast.makeText(fragment.context,
								fragment.getString(R.string.play_select),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
