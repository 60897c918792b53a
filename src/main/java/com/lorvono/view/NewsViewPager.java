/*
 * Adds no behaviour to ViewPager. It only supplies the constructor that layout inflation calls.
 */
package com.lorvono.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 直播频道页的 ViewPager，在布局里用。
 */
public class NewsViewPager extends ViewPager {

	public NewsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
