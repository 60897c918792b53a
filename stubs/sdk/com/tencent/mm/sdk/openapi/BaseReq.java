package com.tencent.mm.sdk.openapi;

/**
 * Stands in for the WeChat SDK's BaseReq: what every request to WeChat holds.
 */
public abstract class BaseReq {

	public String transaction;
}
