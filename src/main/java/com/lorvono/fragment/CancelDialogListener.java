/*
 * Click listener for a BindFragment dialog button; it keeps the fragment reference but does
 * nothing when clicked.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final BindFragment fragment;

    CancelDialogListener(BindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
