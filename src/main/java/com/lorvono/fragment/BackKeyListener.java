/*
 * Dialog key listener: the back key dismisses the dialog and returns true to consume the event,
 * while any other key returns false so it passes on.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final RightFragment fragment;
	
	BackKeyListener(RightFragment rightfragment) {
		fragment = rightfragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
