/*
 * Touch listener for the login screen that toggles the soft keyboard away while the dialogShown
 * flag says it is up; returning false lets the touch carry on to normal handling.
 */
package com.lorvono.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if(activity.dialogShown == true){
			((InputMethodManager) activity.
					getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}
}
