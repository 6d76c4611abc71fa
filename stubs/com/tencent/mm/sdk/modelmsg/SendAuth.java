/* Stand-in for the WeChat SDK (sign-in, billing and share service): the login request and reply. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

	public static final int TYPE = 1;

	public static class Req extends BaseReq {
		public String openId;
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String code;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
