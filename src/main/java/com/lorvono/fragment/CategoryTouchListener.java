package com.lorvono.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the overlay and sets the menu state to 2.
 */
class  CategoryTouchListener implements View.OnTouchListener{
	final CategoryFragment2 fragment;

	CategoryTouchListener(CategoryFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.slidingMenu.d(2);
		return true;
	}

}
