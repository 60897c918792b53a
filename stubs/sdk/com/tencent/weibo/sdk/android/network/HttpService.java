// Stand-in for the Tencent Weibo open platform that the SDK's requests reach (a sign-in and share
// service, not rebuilt): an OAuth2 authorisation grants at once (token, lifetime, openid, name, nick)
// and the platform keeps the account; a request with one of its tokens is answered as the
// platform's JSON, errcode 0 with data, or errcode 36 for a token unknown or expired.
package com.tencent.weibo.sdk.android.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.model.ModelResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class HttpService {
	private static final long EXPIRES_IN = 604800;

	private static SharedPreferences accounts(Context context) {
		return context.getSharedPreferences("tencent_weibo_platform", Context.MODE_PRIVATE);
	}

	/** OAuth2 授权页：返回回调地址带回的参数 access_token, expires_in, openid, name, nick */
	public static Bundle authorize(Context context) {
		String openId = UUID.randomUUID().toString().replace("-", "");
		String token = UUID.randomUUID().toString().replace("-", "");
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		values.putString("openid", openId);
		values.putString("name", "wb" + openId.substring(0, 8));
		values.putString("nick", "腾讯微博用户" + openId.substring(0, 4));
		try {
			JSONObject user = new JSONObject().put("openid", openId).put("name", values.getString("name"))
					.put("nick", values.getString("nick"));
			JSONObject account = new JSONObject().put("user", user)
					.put("expires", System.currentTimeMillis() + EXPIRES_IN * 1000);
			accounts(context).edit().putString(token, account.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/** 答复带令牌的请求：data 为 null 时答复令牌所属用户的资料 */
	public static ModelResult request(Context context, String token, JSONObject data) {
		JSONObject answer = new JSONObject();
		try {
			String saved = accounts(context).getString(token, null);
			JSONObject account = saved == null ? null : new JSONObject(saved);
			if (account == null || account.getLong("expires") < System.currentTimeMillis()) {
				answer.put("ret", 3).put("errcode", 36).put("msg", "invalid access token");
			} else {
				answer.put("ret", 0).put("errcode", 0).put("msg", "ok")
						.put("data", data == null ? account.getJSONObject("user") : data);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new ModelResult(answer.optInt("ret") == 0, answer);
	}
}
