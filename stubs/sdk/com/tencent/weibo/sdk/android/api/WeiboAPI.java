// Stand-in for the Tencent Weibo SDK's WeiboAPI: posting (t/add, t/add_pic) for the account's token,
// answered by the stand-in platform (HttpService) with the new post's id and time.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.tencent.weibo.sdk.android.network.HttpService;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboAPI {
	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	/** 发一条微博，pic 不为 null 时带上图片 */
	public void addWeibo(Context context, String content, String format, Bitmap pic, HttpCallback callback) {
		try {
			long time = System.currentTimeMillis() / 1000L;
			JSONObject data = new JSONObject().put("id", String.valueOf(time) + content.hashCode()).put("time", time);
			callback.onResult(HttpService.request(context, account.getAccessToken(), data));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
