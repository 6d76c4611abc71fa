/*
 * Tests the WeChat bridge calls, with the SDK keeping the last request in
 * WXAPIFactory.lastRequest. The first test checks that nothing is sent until a package named
 * com.tencent.mm is installed. It then checks the auth, pay and share requests built from
 * NativeInvoke params. The second test feeds replies into WXEntryActivity and reads what the game
 * receives.
 */
package com.alvelio.kxllx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.alvelio.kxllx.uc.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class WeChatTest extends GameTest {

	@Test
	public void requestsReachWeChatOnlyWhenInstalled() throws Exception {
		startGame();
		CNativeInterface.NativeInvoke("registerWeiXin", "");
		// No package with WeChat's name is installed yet, so this answers false.
		assertEquals("false", CNativeInterface.NativeInvoke("isWXAppInstalled", ""));
		CNativeInterface.NativeInvoke("weixinBuyGood", "prepay###nonce###1700000000###sign");
		// gameReceived idles the main looper, which lets the queued toast appear.
		gameReceived();
		assertEquals("主人，您还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
		// No request reached the SDK while WeChat was missing.
		assertNull(WXAPIFactory.lastRequest);

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing a package with that name is enough for isWXAppInstalled to answer true.
		shadowOf(game.getPackageManager()).installPackage(weChat);
		assertEquals("true", CNativeInterface.NativeInvoke("isWXAppInstalled", ""));

		CNativeInterface.NativeInvoke("WXsendAuthReq", "");
		SendAuth.Req auth = (SendAuth.Req) WXAPIFactory.lastRequest;
		// The auth request asks for scope snsapi_userinfo with a fixed state string.
		assertEquals("snsapi_userinfo xxxAuth", auth.scope + " " + auth.state);

		// Params are prepay id, nonce, timestamp and sign, copied in that order onto the PayReq.
		// appId and partnerId come from CNativeInterface, and packageValue is fixed.
		CNativeInterface.NativeInvoke("weixinBuyGood", "prepay###nonce###1700000000###sign");
		PayReq pay = (PayReq) WXAPIFactory.lastRequest;
		assertEquals(Arrays.asList(CNativeInterface.APP_ID, CNativeInterface.wxPartnerId, "prepay", "nonce",
				"1700000000", "sign", "Sign=WXPay"), Arrays.asList(pay.appId, pay.partnerId, pay.prepayId,
				pay.nonceStr, pay.timeStamp, pay.sign, pay.packageValue));

		// Fields are title, description, a third field, URL and scene. The URL becomes the webpage
		// object, and scene 1 is passed on unchanged.
		CNativeInterface.NativeInvoke("weixinShare", "Title###Desc###x###http://example.com/s###1");
		SendMessageToWX.Req share = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals("Title Desc http://example.com/s 1", share.message.title + " " + share.message.description
				+ " " + ((WXWebpageObject) share.message.mediaObject).webpageUrl + " " + share.scene);
		// The thumbnail is 72 pixels wide, the same width the app icon has in NativeCallsTest.
		assertEquals(72, share.message.thumb.getWidth());

		File pic = new File(game.getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(pic);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Fields are title, description, two image paths (here the same file) and scene. The
		// shared bitmap is the 30-by-20 PNG written above.
		CNativeInterface.NativeInvoke("weixinSharePic", "T###D###" + pic + "###" + pic + "###0");
		share = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals(30, ((WXImageObject) share.message.mediaObject).bitmap.getWidth());
	}

	@Test
	public void repliesReachTheGame() {
		startGame();
		CNativeInterface.NativeInvoke("registerWeiXin", "");
		// A reply without a type is handled as a share reply: error code -2 goes to
		// weixinShareCallback, and the activity finishes.
		Intent shareReply = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, shareReply).create().get().isFinishing());
		Intent loginReply = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)
				.putExtra(WXAPIFactory.EXTRA_TYPE, SendAuth.TYPE).putExtra(WXAPIFactory.EXTRA_CODE, "c0de");
		Robolectric.buildActivity(WXEntryActivity.class, loginReply).create();
		// A login reply sends the error code and the auth code joined by ###$$$, for example
		// 0###$$$c0de.
		assertEquals(Arrays.asList("weixinShareCallback:-2", "weixinShareCallback:0###$$$c0de"), gameReceived());
	}
}
