/*
 * Shows the login help message in an alert dialog that is closed by its single button or by the
 * Back key.
 */
package com.lorvono.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.lorvono.R;

class LoginHelpClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginHelpClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Dialog alertDialog = new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.login_help_message))
				.setPositiveButton(activity.getString(R.string.login_i_see_help),
						new DialogDismissListener(this)).create();
		alertDialog.show();
		// The key listener is set after show(); it still applies, because the showing dialog
		// consults it on each key event.
		alertDialog.setOnKeyListener(new DialogBackKeyListener(this));
	}
}
