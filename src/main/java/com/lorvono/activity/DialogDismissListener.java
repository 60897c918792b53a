package com.lorvono.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final LoginHelpClickListener owner;

	DialogDismissListener(LoginHelpClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();		
	}
}
