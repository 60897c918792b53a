/*
 * RelativeLayout whose height is always measured to equal its width.
 */
package com.lorvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形格子：高 = 宽。
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec for both dimensions makes the measured height match the width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
