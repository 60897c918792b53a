/*
 * Runs Sina Weibo single sign-on authorization and stores the resulting credentials through
 * SinaTokenStore. A single shared instance is kept, and each getInstance call replaces its
 * context, so the most recent caller's context is used. authorize starts the flow and keeps the
 * callback. The hosting Activity must pass onActivityResult to handleAuthResult so the SDK can
 * deliver onComplete, which saves the credentials and then notifies the callback.
 */
package com.lorvono.sinaweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * @desc 新浪微博授权：通过微博客户端SSO授权，保存令牌、过期时刻、uid和用户名；注销
 */
public class SinaAuthManager {
	private static SinaAuthManager instance;
	private Context context;
	private SsoHandler ssoHandler;
	private SinaCallbackBase authCallback;

	public static SinaAuthManager getInstance(Context context) {
		if (instance == null) {
			instance = new SinaAuthManager();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * SSO授权，context须是Activity，它的onActivityResult把结果交给handleAuthResult；保存授权信息后通知回调
	 */
	public void authorize(SinaCallbackBase callback) {
		authCallback = callback;
		// The cast requires the current context to be an Activity; any other Context throws
		// ClassCastException here.
		ssoHandler = new SsoHandler((Activity) context);
		ssoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				SinaTokenStore store = SinaTokenStore.getInstance(context);
				store.saveString(SinaPrefKeys.ACCESS_TOKEN, values.getString("access_token"));
				// expires_in is a number of seconds and is turned into an absolute moment in
				// milliseconds: 86400 seconds granted at time T is stored as T + 86,400,000.
				store.saveLong(SinaPrefKeys.EXPIRES_TIME,
						System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000L);
				store.saveString(SinaPrefKeys.UID, values.getString("uid"));
				store.saveString(SinaPrefKeys.USER_NAME, values.getString("userName"));
				store.saveString(SinaPrefKeys.REMIND_IN, values.getString("remind_in"));
				authCallback.onAuthFinished();
			}

			@Override
			public void onCancel() {
				// Cancelling only logs, so the callback never receives onAuthFinished in this
				// case.
				Log.v("SinaAuthManager", "授权已取消");
			}
		});
	}

	/**
	 * SSO授权回调
	 */
	public void handleAuthResult(int requestCode, int resultCode, Intent data) {
		// Before authorize, or after logout, the handler is null and results are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 注销：结束本次授权会话后通知回调（保存的授权信息由解除绑定时删除）
	 */
	public void logout(SinaCallbackBase callback) {
		ssoHandler = null;
		callback.onComplete();
	}
}
