package com.tencent.mm.sdk.openapi;

/**
 * Stands in for the WeChat SDK's WXMediaMessage: a shared message with its title and thumbnail.
 */
public class WXMediaMessage {

	public WXWebpageObject mediaObject;
	public String title;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
