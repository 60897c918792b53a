package com.tencent.mm.sdk.openapi;

/**
 * Stands in for the WeChat SDK's SendMessageToWX: the request that shares a message to a chat
 * (WXSceneSession) or the timeline (WXSceneTimeline).
 */
public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
