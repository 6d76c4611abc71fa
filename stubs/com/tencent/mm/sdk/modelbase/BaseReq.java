/* Stand-in for the WeChat SDK (sign-in, billing and share service): a request to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
