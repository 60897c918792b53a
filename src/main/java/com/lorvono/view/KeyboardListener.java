/*
 * Receives height changes from SoftKeyboardLinearLayout and the keyboard shown and hidden events
 * it derives from them.
 */
package com.lorvono.view;

/**
 * SoftKeyboardLinearLayout 的回调：尺寸变化、软键盘弹出、软键盘收起。
 */
public interface KeyboardListener {
	void onSizeChanged(boolean smaller, int w, int h, int oldw, int oldh);

	void onKeyboardShown();

	void onKeyboardHidden();
}
