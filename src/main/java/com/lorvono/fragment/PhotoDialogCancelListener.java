/*
 * Dismisses the photo-source dialog when it is cancelled; the fragment reference is stored but not
 * used.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;

class PhotoDialogCancelListener implements DialogInterface.OnCancelListener{
    final PublishRequestFragment fragment;

    PhotoDialogCancelListener(PublishRequestFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialogInterface.dismiss();
	}

}
