/*
 * Touch handler for NewsFragment's overlay that enables both side menus on any touch. Because it
 * returns true, it consumes every event on that view.
 */
package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class NewsTouchListener implements View.OnTouchListener {
	final NewsFragment fragment;

	NewsTouchListener(NewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		return true;
	}

}
