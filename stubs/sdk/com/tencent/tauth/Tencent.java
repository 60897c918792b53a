package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the QQ SDK's Tencent: there is no QQ
 * to share through, so a Qzone share ends, on the main thread, in the listener's onComplete with
 * the shared parameters.
 */
public class Tencent {

	/** The parameters of the last Qzone share. */
	public static Bundle lastShare;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** No QQ screen is started, so no result comes back to hand on. */
	public static void handleResultData(Intent data, IUiListener listener) {
	}

	public void releaseResource() {
	}

	public void shareToQzone(Activity activity, final Bundle params, final IUiListener listener) {
		lastShare = params;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(params);
			}
		});
	}
}
