/*
 * Bridges the game to the com.tencent.mm SDK through the shared handle CNativeInterface.wxapi. The
 * static methods build share and login requests from values sent by native code and pass them to
 * wxapi.sendReq. Replies arrive as intents delivered to this activity; onCreate and onNewIntent
 * hand each intent to wxapi.handleIntent. handleIntent calls back onResp, which forwards the
 * result to native weixinShareCallback and closes the activity.
 */
package com.alvelio.kxllx.uc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.alvelio.kxllx.CNativeInterface;
import com.alvelio.kxllx.uc.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initData();
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in initData would still return the intent that first
        // created the activity. A reply arriving on a reused instance would then be handled from
        // the old intent.
        setIntent(intent); // 必须要调用这句
        initData();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    /**
     * Passes this as the event handler, so handleIntent dispatches into onReq or onResp below.
     */
    private void initData() {
    	 Log.d("handleIntentonCreate", "handleIntentonCreate");
         CNativeInterface.wxapi.handleIntent(getIntent(), this);
	}

    /**
     * Reads params[0] as title, params[1] as description, params[3] as page URL and params[4] as
     * scene, and the thumbnail is always the app icon. A non-numeric params[4] makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static void sendShare(String[] params) {
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = params[3];
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = params[0];
        msg.description = params[1];
        Bitmap thumb = BitmapFactory.decodeResource(CNativeInterface.activity.getResources(), R.drawable.icon);
        msg.setThumbImage(thumb);

        int scene = Integer.valueOf(params[4]);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        CNativeInterface.wxapi.sendReq(req);
    }
    
    /**
     * Expects params[2] to be an image file path; decodeFile returns null when that file cannot be
     * read or decoded. params[3] is only logged, because the thumbnail comes from the app icon as
     * in sendShare.
     */
    public static void sendSharePic(String[] params) {
    	String title = params[0];
    	String des = params[1];
    	String picPath = params[2];
    	String thumbPath = params[3];
        int scene = Integer.valueOf(params[4]);
    	Log.d("cocos2d-x debug info", "params is " + title + "," + des + "," + picPath + "," + thumbPath);
		Bitmap picBmp = BitmapFactory.decodeFile(picPath);
		WXImageObject imgObj = new WXImageObject(picBmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
        msg.description = des;
        
        Bitmap thumb = BitmapFactory.decodeResource(CNativeInterface.activity.getResources(), R.drawable.icon);
        msg.setThumbImage(thumb);
		msg.mediaObject = imgObj;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("imgshareappdata");
		req.message = msg;
        req.scene = scene;
		CNativeInterface.wxapi.sendReq(req);
    }

    /**
     * Returns the strings "true" or "false" rather than a boolean.
     */
    public static String isInstalled() {
    	if (CNativeInterface.wxapi.isWXAppInstalled()){
    		return "true";
    	}else{
    		return "false";
    	}
    }

    public static void sendAuthReq(String appId,String scope,String state){
    	SendAuth.Req req = new SendAuth.Req();
    	req.openId = appId;
	    req.scope = scope;
	    req.state = state;
	    CNativeInterface.wxapi.sendReq(req);
    }
	
	@Override
	public void onReq(BaseReq req) {
		Log.d("weixinonReq", "weixinonReq:");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("weixinonResp", "weixinonResp:" + resp.errCode +  "      " +resp.getType());
		// The switch has only a default branch, so every errCode takes the same path. A login
		// reply sends errCode and the auth code joined by ###$$$, so errCode 0 with code abc gives
		// "0###$$$abc", and any other reply sends errCode alone. finish then closes this activity
		// after each reply.
		switch (resp.errCode) {
		default:
            if (resp instanceof SendAuth.Resp ) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String backString = Integer.toString(resp.errCode) + "###$$$" + authResp.code;
                CNativeInterface.CallCInMainThread("weixinShareCallback",backString);
            }else{
            	CNativeInterface.CallCInMainThread("weixinShareCallback", Integer.toString(resp.errCode));
            }        
			finish();
			break;
		}
	}
	
	/**
	 * Builds a transaction id by appending the current milliseconds to the type, so "webpage" at
	 * 12345 ms gives "webpage12345". A null type yields the bare millisecond string.
	 */
	private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
