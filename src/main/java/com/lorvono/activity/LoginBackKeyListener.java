/*
 * Key listener for a dialog shown by the login activity: Back dismisses the dialog and is reported
 * handled, while other keys return false for normal processing.
 */
package com.lorvono.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginBackKeyListener implements DialogInterface.OnKeyListener {
	final LoginActivity activity;

	LoginBackKeyListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
