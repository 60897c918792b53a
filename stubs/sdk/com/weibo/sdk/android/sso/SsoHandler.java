// Stand-in for the Sina Weibo SDK's SsoHandler: single sign-on through the Weibo client. The client
// here is the stand-in SsoAuthorizeActivity, started for result with the SDK's request code 32973.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
	public static final int REQUEST_CODE = 32973;
	private final Activity activity;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity) {
		this.activity = activity;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		activity.startActivityForResult(new Intent(activity, SsoAuthorizeActivity.class), REQUEST_CODE);
	}

	/** 把客户端返回的授权结果交给监听器 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
			listener.onComplete(data.getExtras());
		} else {
			listener.onCancel();
		}
	}
}
