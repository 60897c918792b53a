/*
 * Completion handler for the logout started by ConfirmLogoutListener. It clears the values stored
 * by the Tencent SDK, resets the fragment's displayed bind state to empty, and commits
 * tencent_auth as false in the fragment's preferences.
 */
package com.lorvono.fragment;

import com.lorvono.sinaweibo.SinaCallbackBase;

class LogoutCallback extends SinaCallbackBase {
    final ConfirmLogoutListener confirmListener;

    LogoutCallback(ConfirmLogoutListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onComplete() {
        com.tencent.weibo.sdk.android.api.util.Util
                .clearSharePersistent(confirmListener.fragment.context);
        // Resets both bind flags and clears both displayed names, the reverse of what
        // UserInfoCallback sets on a successful login.
        confirmListener.fragment.updateBindState(false, false, "", "");
        confirmListener.fragment.preferencesEditor.putBoolean("tencent_auth", false);
        confirmListener.fragment.preferencesEditor.commit();
    }
}
