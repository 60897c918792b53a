// Stand-in for the Tencent Weibo SDK's UserAPI: user/info for the account's token, answered by the
// stand-in platform (HttpService) and handed to the callback as a ModelResult.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.tencent.weibo.sdk.android.network.HttpService;

public class UserAPI {
	private final AccountModel account;

	public UserAPI(AccountModel account) {
		this.account = account;
	}

	public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> cls, int requestType) {
		callback.onResult(HttpService.request(context, account.getAccessToken(), null));
	}
}
