/*
 * Plain holder for a Tencent access token, its lifetime and the user's openid, kept in public
 * mutable fields.
 */
package com.lorvono.tencent;

/**
 * 腾讯微博授权令牌
 */
public class TencentToken {
	public String accessToken;
	//有效期（秒）
	public long expiresIn;
	public String openId;
}
