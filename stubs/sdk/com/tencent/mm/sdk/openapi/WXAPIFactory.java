package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stands in for the WeChat SDK's WXAPIFactory: hands out the stand-in IWXAPI.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI();
	}
}
