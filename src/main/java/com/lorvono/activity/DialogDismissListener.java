/*
 * Positive-button listener of the help dialog built in LoginHelpClickListener; pressing the button
 * just dismisses that dialog.
 */
package com.lorvono.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final LoginHelpClickListener owner;

	DialogDismissListener(LoginHelpClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
}
