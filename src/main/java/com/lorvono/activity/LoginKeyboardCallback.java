/*
 * Keyboard listener that copies soft keyboard visibility into the login activity's dialogShown
 * flag, which LoginTouchListener reads to decide whether to hide the keyboard; size changes are
 * ignored.
 */
package com.lorvono.activity;

import com.lorvono.view.KeyboardListener;

class LoginKeyboardCallback implements KeyboardListener {
	final LoginActivity activity;

	LoginKeyboardCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(boolean smaller, int w, int h, int oldw,
			int oldh) {

	}

	@Override
	public void onKeyboardShown() {
		activity.dialogShown = true;
	}

	@Override
	public void onKeyboardHidden() {
		activity.dialogShown = false;
	}
}
