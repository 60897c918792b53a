// Stand-in for the Sina Weibo SDK's WeiboAuthListener: receives the result of an authorisation.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	/** values: access_token, expires_in, uid, userName, remind_in */
	void onComplete(Bundle values);

	void onCancel();
}
