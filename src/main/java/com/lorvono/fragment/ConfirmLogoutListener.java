/*
 * Handles the confirm button of a logout dialog by asking the SinaAuthManager singleton, built
 * from the fragment's context, to log out. It passes a LogoutCallback that resets the fragment's
 * bind state when the logout completes.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;

import com.lorvono.sinaweibo.SinaAuthManager;

class ConfirmLogoutListener implements DialogInterface.OnClickListener {
    final BindFragment fragment;

    ConfirmLogoutListener(BindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        SinaAuthManager.getInstance(fragment.context).logout(new LogoutCallback(this));
    }
}
