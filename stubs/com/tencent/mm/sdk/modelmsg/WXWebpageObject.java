/* Stand-in for the WeChat SDK (sign-in, billing and share service): a shared web page. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
