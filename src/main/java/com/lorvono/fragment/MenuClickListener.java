/*
 * Handles the back button in LiveItemFragment's header by asking the hosting SlidingMainActivity
 * to go back and by unlocking the sliding menu swipe that the fragment disabled.
 */
package com.lorvono.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.activity.SlidingMainActivity;

class MenuClickListener implements View.OnClickListener {
	final LiveItemFragment fragment;

	MenuClickListener(LiveItemFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Only leftMenuButton reacts; any other view id falls through to the empty default.
		switch (v.getId()) {

		case R.id.leftMenuButton:
			((SlidingMainActivity) fragment.appContext).goBack();
			// The cast on the line above requires the fragment's static appContext to be a
			// SlidingMainActivity. Otherwise a ClassCastException is thrown before swiping is
			// restored.
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

			break;
		default:
			break;
		}

	}

}
