/*
 * Handles the user-info response that follows a Tencent login in BindFragment. It closes the
 * fragment's progress popup, and on errcode "0" it shows the nickname as bound and commits it with
 * tencent_auth set to true. A JSON error is only printed; a null result shows a fixed toast when
 * the fragment is attached.
 */
package com.lorvono.fragment;

import android.widget.Toast;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements HttpCallback {
    final BindFragment fragment;

    UserInfoCallback(BindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object) {
        ModelResult jsonObj = (ModelResult) object;
        // The popup is dismissed first, so it closes whatever the response holds.
        if (fragment.progressPopup != null && fragment.progressPopup.isShowing()) {
            fragment.progressPopup.dismiss();
        }
        if (null != jsonObj) {

            JSONObject json;
            try {
                json = new JSONObject(jsonObj.getObj().toString());
                String errCode = json.getString("errcode");

                // A non-zero errcode leaves the bind state and preferences unchanged and shows no
                // message.
                if (errCode != null && "0".equals(errCode)) {
                    json = json.getJSONObject("data");
                    String nick = json.getString("nick");

                    // Marks the second bind flag true with the nickname; LogoutCallback resets
                    // both flags.
                    fragment.updateBindState(false, true, "", nick);

                    fragment.preferencesEditor.putString("tencent_nickname", nick);
                    fragment.preferencesEditor.putBoolean("tencent_auth", true);
                    fragment.preferencesEditor.commit();

                }
            } catch (JSONException e1) {
                // Bad or missing JSON fields only print a stack trace, leaving the previous state
                // unchanged.
                e1.printStackTrace();

            }
        } else if (fragment.isAdded()) {
            Toast.makeText(fragment.context, "发生异常", Toast.LENGTH_SHORT).show();
        }
    }
}
