/*
 * Any touch on the overlay switches the sliding menu to LEFT_RIGHT mode and returns true, which
 * consumes the event.
 */
package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class  GongqiuTouchListener implements View.OnTouchListener{
	final GongqiuFragment fragment;

	GongqiuTouchListener(GongqiuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		return true;
	}

}
