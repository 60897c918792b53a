// Stand-in for the Sina Weibo SDK's StatusesAPI (a share service, not rebuilt): a post with a valid
// token succeeds and is answered with the new status as JSON; otherwise the listener gets an error.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class StatusesAPI {
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** 发一条文字微博 */
	public void update(String content, RequestListener listener) {
		post(content, null, listener);
	}

	/** 发一条带图片的微博，file 为图片路径 */
	public void upload(String content, String file, RequestListener listener) {
		post(content, file, listener);
	}

	private void post(String content, String file, RequestListener listener) {
		// Answered on the caller's thread; the SDK's requests run on a worker thread.
		if (!token.isSessionValid()) {
			listener.onError(new WeiboException("expired_token"));
		} else if (content == null || content.length() == 0 || (file != null && !new File(file).exists())) {
			listener.onError(new WeiboException("invalid_parameter"));
		} else {
			try {
				listener.onComplete(new JSONObject().put("id", System.currentTimeMillis()).put("text", content).toString());
			} catch (JSONException e) {
				listener.onError(new WeiboException(e.getMessage()));
			}
		}
	}
}
