/*
 * Handles the back and now-playing buttons of a sub-page title bar for any fragment hosted by
 * SlidingMainActivity. The activity is looked up on each click, so the fragment must be attached
 * when a button is pressed.
 */
package com.lorvono.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.activity.SlidingMainActivity;

/**
 * 子页面标题栏：返回按钮回到上一页，正在播放按钮回到正在播放的内容（论坛板块选择、历史记录）。
 */
class TitleBarClickListener implements View.OnClickListener {
	final Fragment fragment;

	TitleBarClickListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SlidingMainActivity activity = (SlidingMainActivity) fragment.getActivity();
		switch (v.getId()) {
		case R.id.menu_button:
			activity.goBack();
			// After going back, full-screen swiping of the sliding menu is turned on again.
			activity.getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.play_button:
			activity.showPlaying(R.string.no_playing);
			break;
		default:
			break;
		}
	}
}
