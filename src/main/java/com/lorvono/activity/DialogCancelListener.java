/*
 * Dialog button listener that dismisses the dialog it is attached to, whichever button index is
 * passed.
 */
package com.lorvono.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	DialogCancelListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}

}
