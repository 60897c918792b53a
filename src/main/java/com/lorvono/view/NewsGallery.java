/*
 * Gallery that turns any fling into a single step to the neighbouring item instead of a free
 * scroll.
 */
package com.lorvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 焦点图 Gallery：每次滑动只翻一张。
 */
public class NewsGallery extends Gallery {

	public NewsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX, from a swipe to the right, is sent as DPAD_LEFT and moves to the
		// previous item. Returning true stops Gallery from running its own fling.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
