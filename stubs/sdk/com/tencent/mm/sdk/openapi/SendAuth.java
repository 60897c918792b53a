package com.tencent.mm.sdk.openapi;

/**
 * Stands in for the WeChat SDK's SendAuth: the sign-in request.
 */
public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
