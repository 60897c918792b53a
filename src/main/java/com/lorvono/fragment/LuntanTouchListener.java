/*
 * Touch listener for the header overlay. Any touch sets the sliding menu to open on both sides and
 * returns true, which consumes the event.
 */
package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class LuntanTouchListener implements View.OnTouchListener{
	final LuntanFragment fragment;
	
	LuntanTouchListener(LuntanFragment luntanfragment) {
		fragment = luntanfragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		return true; 
	}

}
