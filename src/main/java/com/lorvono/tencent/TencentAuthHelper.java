/*
 * Keeps one static listener. registerAuth only stores it and ignores its other arguments, and
 * startAuth goes straight to onWebAuthRequired, so registerAuth must run first or startAuth meets
 * a null listener.
 */
package com.lorvono.tencent;

import android.content.Context;

/**
 * 腾讯微博授权：登记授权监听器后开始授权。本应用不经腾讯微博客户端授权（SSO），
 * 开始授权即通过监听器转到网页授权（Authorize）
 */
public class TencentAuthHelper {
	private static TencentAuthListener authListener;

	public static void registerAuth(Context context, long appKey, String secret, TencentAuthListener listener) {
		authListener = listener;
	}

	public static void startAuth(Context context, String state) {
		authListener.onWebAuthRequired();
	}
}
