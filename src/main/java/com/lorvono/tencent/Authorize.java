/*
 * Completes Tencent Weibo web authorization as soon as it is launched. It copies the token, expiry
 * and openid returned by the SDK into the SDK's shared persistent storage, then closes without
 * showing anything.
 */
package com.lorvono.tencent;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.network.HttpService;

/**
 * 腾讯微博网页授权：授权页回调带回的令牌、有效期和openid保存到SDK的存储中
 * （BindFragment从那里读"ACCESS_TOKEN"），然后关闭
 */
public class Authorize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle values = HttpService.authorize(this);
		Util.saveSharePersistent(this, "ACCESS_TOKEN", values.getString("access_token"));
		// expires_in is kept as the string the SDK returned, not converted into a moment.
		Util.saveSharePersistent(this, "EXPIRES_IN", values.getString("expires_in"));
		Util.saveSharePersistent(this, "OPEN_ID", values.getString("openid"));
		finish();
	}
}
