package com.tencent.mm.sdk.openapi;

/**
 * Stands in for the WeChat SDK's IWXAPI: answers as a device with WeChat installed at an API level
 * that shares to the timeline; sendReq keeps the request (lastReq) and answers true.
 */
public class IWXAPI {

	/** The last request sent to WeChat. */
	public static BaseReq lastReq;

	IWXAPI() {
	}

	public boolean registerApp(String appId) {
		return true;
	}

	/**
	 * Always true here; the WeChat SDK checks the device for WeChat.
	 */
	public boolean isWXAppInstalled() {
		return true;
	}

	public int getWXAppSupportAPI() {
		return 0x21020001;
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		return true;
	}
}
