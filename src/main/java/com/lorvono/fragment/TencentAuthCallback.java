/*
 * Receives the results of a Tencent authorization for a BindFragment. When web authorization is
 * needed or used as a fallback, it opens the Authorize activity. On failure, it shows an error
 * toast if the fragment is attached. On success, it stores the token fields and the authorization
 * time through the SDK's persistence helper, then asks the fragment to load the user's info. That
 * load ends in UserInfoCallback.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.tencent.Authorize;
import com.lorvono.tencent.TencentAuthListener;
import com.lorvono.tencent.TencentToken;

class TencentAuthCallback implements TencentAuthListener {
    final BindFragment fragment;
    private final Context context;

    TencentAuthCallback(BindFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onWebAuthRequired() {
        // Both web paths start the same Authorize activity from the fragment.
        final Intent i = new Intent(fragment.context, Authorize.class);
        fragment.startActivity(i);

    }

    @Override
    public void onAuthFailed(int statusCode, String descr) {
        // isAdded is checked before showing the toast, because an unattached fragment may have no
        // usable context.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.context, fragment.context.getString(R.string.auth_error),
                    1000).show();
        }

    }

    @Override
    public void onAuthPassed(String state, TencentToken token) {
        // Values are stored through the separately passed context, while the intents and toasts
        // use the fragment's context.
        com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
        com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "EXPIRES_IN",
                String.valueOf(token.expiresIn));
        com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "OPEN_ID", token.openId);
        // An empty refresh token is stored with this login.
        com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
        com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "CLIENT_ID",
                com.tencent.weibo.sdk.android.api.util.Util.getConfig().getProperty("APP_KEY"));
        com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(context, "AUTHORIZETIME",
                String.valueOf(System.currentTimeMillis() / 1000L));
        // Runs only after all the values above are saved, so the user-info request can read the
        // new token.
        fragment.loadUserInfo();
    }

    @Override
    public void onWebAuthFallback() {
        final Intent i = new Intent(fragment.context, Authorize.class);
        fragment.startActivity(i);
    }
}
