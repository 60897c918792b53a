/*
 * Dialog button listener that dismisses the dialog for any button index; RightFragment attaches it
 * to the notice dialog's OK button.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final RightFragment fragment;
	
	DismissClickListener(RightFragment rightfragment) {
		fragment = rightfragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
