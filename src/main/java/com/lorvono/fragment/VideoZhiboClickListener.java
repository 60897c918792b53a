/*
 * Handles the back and now-playing buttons on the VideoZhiboFragment title bar. Back uses the
 * fragment's stored context and sliding menu, while now-playing looks up the activity, so both
 * must be a SlidingMainActivity.
 */
package com.lorvono.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.activity.SlidingMainActivity;

/**
 * 视频直播页面的返回和正在播放按钮（与InvestEditClickListener相同的按钮id）。
 */
class VideoZhiboClickListener implements View.OnClickListener {
	final VideoZhiboFragment fragment;

	VideoZhiboClickListener(VideoZhiboFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submenu:
			((SlidingMainActivity) fragment.context).goBack();
			// Leaving the page turns full-screen swiping of the sliding menu back on.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.subplay:
			((SlidingMainActivity) fragment.getActivity()).showPlaying(R.string.play_select);
			break;
		default:
			break;
		}
	}
}
