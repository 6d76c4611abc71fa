/* Stand-in for the WeChat SDK (sign-in, billing and share service): the message shared. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

	/** What a message carries: a web page or a picture. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public IMediaObject mediaObject;
	public Bitmap thumb;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb) {
		this.thumb = thumb;
	}
}
