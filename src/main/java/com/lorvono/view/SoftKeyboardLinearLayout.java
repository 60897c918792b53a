/*
 * LinearLayout that reports height changes to a KeyboardListener and treats a large drop or rise
 * as the soft keyboard appearing or going away.
 */
package com.lorvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：高度明显变小即软键盘弹出，变回即收起，告诉 KeyboardListener。
 */
public class SoftKeyboardLinearLayout extends LinearLayout {
	private KeyboardListener listener;

	public SoftKeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyboardListener(KeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skips the first layout (oldh 0) and any width change, so only a change in height alone
		// is reported.
		if (listener == null || oldh == 0 || w != oldw) {
			return;
		}
		listener.onSizeChanged(h < oldh, w, h, oldw, oldh);
		// 变化超过 100dp 才算软键盘
		int keyboard = (int) (100 * getResources().getDisplayMetrics().density);
		if (oldh - h > keyboard) {
			listener.onKeyboardShown();
		} else if (h - oldh > keyboard) {
			listener.onKeyboardHidden();
		}
	}
}
