/*
 * Any touch on the home screen's touch mask switches the sliding menu to both sides. Returning
 * true consumes the event.
 */
package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuTouchListener implements View.OnTouchListener {
	final HomeFragment fragment;

	MenuTouchListener(HomeFragment newsfragment) {
		fragment = newsfragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		fragment.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		return true;
	}

}
