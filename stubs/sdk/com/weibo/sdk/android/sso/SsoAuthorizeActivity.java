// Stand-in for the Sina Weibo client's single sign-on screen (a sign-in service, not rebuilt): it
// grants at once and answers with a new token, its lifetime in seconds, a uid and a user name.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class SsoAuthorizeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String uid = String.valueOf(System.currentTimeMillis() % 10000000000L);
		Intent data = new Intent();
		data.putExtra("access_token", UUID.randomUUID().toString().replace("-", ""));
		data.putExtra("expires_in", "2592000");
		data.putExtra("remind_in", "2592000");
		data.putExtra("uid", uid);
		data.putExtra("userName", "微博用户" + uid);
		setResult(RESULT_OK, data);
		finish();
	}
}
