/* Stand-in for the WeChat SDK (sign-in, billing and share service): WeChat's reply. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;

	/** 0 for a plain reply; a login reply says otherwise. */
	public int getType() {
		return 0;
	}
}
