/*
 * Click listener for a neutral BindFragment dialog button that keeps the fragment reference and
 * does nothing when clicked.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;

class NeutralDialogListener implements DialogInterface.OnClickListener {
    final BindFragment fragment;

    NeutralDialogListener(BindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
