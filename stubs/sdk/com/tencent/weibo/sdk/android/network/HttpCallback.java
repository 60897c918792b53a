// Stand-in for the Tencent Weibo SDK's HttpCallback: receives a ModelResult when a request ends.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
	void onResult(Object object);
}
