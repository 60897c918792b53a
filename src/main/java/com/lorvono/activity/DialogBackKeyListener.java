/*
 * Dialog key listener that dismisses the dialog on the Back key and reports the key handled; every
 * other key returns false for normal processing.
 */
package com.lorvono.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	final LoginHelpClickListener owner;

	DialogBackKeyListener(LoginHelpClickListener owner) {
		this.owner = owner;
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
