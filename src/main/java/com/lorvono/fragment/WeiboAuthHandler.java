/*
 * On message code 0, marks a BindFragment as bound. It reads the nickname saved in SinaTokenStore,
 * updates the fragment's bind display, and stores the nickname and an auth flag in the fragment's
 * preferences. Every other code is ignored.
 */
package com.lorvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.lorvono.sinaweibo.SinaPrefKeys;
import com.lorvono.sinaweibo.SinaTokenStore;

class WeiboAuthHandler extends Handler {

	final BindFragment authActivity;
	
	WeiboAuthHandler(BindFragment parameter) {
		authActivity = parameter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			// The nickname falls back to "" when none is stored.
			String sina_nickname = SinaTokenStore.getInstance(authActivity.context).getString(SinaPrefKeys.nicknameKey, "");
			authActivity.updateBindState(true, true, sina_nickname, "");
			authActivity.preferencesEditor.putString("sina_nickname", sina_nickname);
			authActivity.preferencesEditor.putBoolean("sina_auth", true);
   			// commit writes both values together and synchronously, on the thread that is handling
   			// this message.
   			authActivity.preferencesEditor.commit();
			break;
		}
	}
}
