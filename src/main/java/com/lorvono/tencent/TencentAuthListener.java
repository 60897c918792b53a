/*
 * Callbacks for the outcome of Tencent authorization; onAuthPassed carries the caller's state
 * string along with the token.
 */
package com.lorvono.tencent;

/**
 * 腾讯微博授权结果：需要网页授权（未装客户端）、改用网页授权、授权失败、授权成功
 */
public interface TencentAuthListener {

	void onWebAuthRequired();

	void onWebAuthFallback();

	void onAuthFailed(int statusCode, String descr);

	void onAuthPassed(String state, TencentToken token);
}
