// Stand-in for the Sina Weibo SDK's RequestListener: receives the answer of a Weibo API request.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onError(WeiboException e);
}
