/*
 * Dialog button listener that starts the EditPassword activity with an explicit intent from the
 * login activity, which keeps running beneath it because it is not finished.
 */
package com.lorvono.activity;

import android.content.DialogInterface;
import android.content.Intent;

class EditPasswordClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	EditPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent it = new Intent();
		it.setClass(activity, EditPassword.class);
		activity.startActivity(it);
	
	}
}
