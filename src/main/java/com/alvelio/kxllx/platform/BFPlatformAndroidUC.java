/*
 * Adapts the game's platform interface to the cn.uc game and pay SDKs. onCreate runs init, which
 * registers the pay and SDK init callbacks and then calls the SDK's init; it then forwards the
 * create lifecycle event and stores a SIM tag in CNativeInterface.simType. Each other lifecycle
 * hook forwards its matching event to UCGameSdk. Purchases and quitting go through SDK calls whose
 * callbacks report back to native code by name through CNativeInterface.CallCInMainThread. All SDK
 * calls and getSimType read the shared static CNativeInterface.activity, and getSimType
 * dereferences it directly.
 */
package com.alvelio.kxllx.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.alvelio.kxllx.CNativeInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class BFPlatformAndroidUC implements BFPlatform {

	/**
	 * Registers the pay listener in slot 1 and the SDK init listener in slot 0, then calls init
	 * with an empty Bundle. Both listeners only log, so init's outcome shows up in the log and
	 * nothing is sent to native code.
	 */
	private void init() {
	    // 1: pay init listener
	    UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {
	        @Override
	        public void onSuccessful(int what, Response response) {
	            Log.v("cocos2d-x debug info", "PAY_INIT_LISTENER");
	            // Type 100 only logs, while type 101 parses the order JSON that response.getData()
	            // carries as a String.
	            if (response.getType() == 100) {
	                Log.v("cocos2d-x debug info", "支付初始化成功啦!");
	            } else if (response.getType() == 101) {
	                Log.v("cocos2d-x debug info", "LISTENER_TYPE_PAY!!!!!!!!!!@@@@@@@@@@@@@@@");
	                response.setMessage("00");
	                JSONObject orderData = null;
	                try {
	                    // getString throws JSONException when any of the seven required keys is
	                    // missing, and the catch below takes that case. EXT_INFO and ATTACH_INFO
	                    // use optString, which does not throw when the key is absent.
	                    orderData = new JSONObject((String) response.getData());

	                    String CP_ORDER_ID = orderData.getString("CP_ORDER_ID");
	                    String TRADE_ID = orderData.getString("TRADE_ID");
	                    String PAY_MONEY = orderData.getString("PAY_MONEY");
	                    String PAY_TYPE = orderData.getString("PAY_TYPE");
	                    String ORDER_STATUS = orderData.getString("ORDER_STATUS");
	                    String ORDER_FINISH_TIME = orderData.getString("ORDER_FINISH_TIME");
	                    String PRO_NAME = orderData.getString("PRO_NAME");
	                    String EXT_INFO = orderData.optString("EXT_INFO");
	                    String ATTACH_INFO = orderData.optString("ATTACH_INFO");
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }
	        }

	        @Override
	        public void onErrorResponse(SDKError error) {
	            Log.v("cocos2d-x debug info", "支付初始化失败!");
	        }
	    });

	    // 0: SDK init listener
	    UCGameSdk.defaultSdk().setCallback(0,
	            new UCCallbackListener<String>() {

	                @Override
	                public void callback(int statuscode, String msg) {
	                    Log.v("cocos2d-x debug info", "SDK_INIT_LISTENER");
	                    switch (statuscode) {
	                        case 0:
	                            Log.v("cocos2d-x debug info", "UC 初始化成功!");
	                            break;
	                        default:
	                            Log.v("cocos2d-x debug info", "UC 初始化失败!");
	                            break;
	                    }
	                }
	            });

	    try {
	        Bundle payInitData = new Bundle();
	        UCGameSdk.defaultSdk().init(CNativeInterface.activity,
	                payInitData);
	    } catch (Exception e) {
	    }

	}

	@Override
	public void quitGame() {
		exit();
	}

	@Override
	public void onPause() {
		UCGameSdk.defaultSdk().lifeCycle(CNativeInterface.activity,
                ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	@Override
	public void onResume() {
		UCGameSdk.defaultSdk().lifeCycle(CNativeInterface.activity,
                ActivityLifeCycle.LIFE_ON_RESUME);
	}
	
	/**
	 * Maps the IMSI prefix to a short tag: 46000, 46002 or 46007 give "jd", 46001 gives "uni" and
	 * 46003 gives "tele". A null IMSI or any other prefix also yields "jd", so for example an IMSI
	 * starting 46001 returns "uni" and one starting 46099 returns "jd".
	 */
	public String getSimType()
	{
		TelephonyManager tm = (TelephonyManager)
			CNativeInterface.activity.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = tm.getSubscriberId();
		
		Log.d("cocos2dx", "[BSNativeInterface] get phone channel, imsi:" + IMSI);
		if (IMSI != null) {  
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {  
				// 中国移动  
				return "jd";
			} else if (IMSI.startsWith("46001")) {  
				// 中国联通  
				return "uni";
			} else if (IMSI.startsWith("46003")) {  
				// 中国电信  
				return "tele";
			}
		}
		return "jd";
	}

	/**
	 * init runs first, so the listeners are registered and the SDK is initialised before the
	 * create event is forwarded. The SIM tag is then stored in CNativeInterface.simType for other
	 * code to read.
	 */
	@Override
	public void onCreate() {
		Log.v("cocos2d-x debug info", " UC create");
		init();
		UCGameSdk.defaultSdk().lifeCycle(CNativeInterface.activity,
	            ActivityLifeCycle.LIFE_ON_CREATE);
		
		String type = getSimType();
		Log.v("simType", type);
		CNativeInterface.simType = type;
	}

	@Override
	public void onStart() {
		UCGameSdk.defaultSdk().lifeCycle(CNativeInterface.activity,
                ActivityLifeCycle.LIFE_ON_START);
	}

	@Override
	public void onStop() {
		UCGameSdk.defaultSdk().lifeCycle(CNativeInterface.activity,
                ActivityLifeCycle.LIFE_ON_STOP);
	}

	/**
	 * Forwards the destroy event, then calls SDKCore.exitSDK, and finally calls exit(), which
	 * opens the SDK exit flow. QuitGame reaches native code only if that flow's callback reports
	 * status 10.
	 */
	@Override
	public void onDestroy() {
		Log.v("cocos2d-x debug info", " UC OnDestroy");
		UCGameSdk.defaultSdk().lifeCycle(CNativeInterface.activity,
                ActivityLifeCycle.LIFE_ON_DESTROY);
        // 通知SDK游戏将要退出
        SDKCore.exitSDK(CNativeInterface.activity);
        exit();
	}

	/**
	 * Asks UCGameSdk to run its exit flow; only status 10 sends QuitGame to native code, and any
	 * other status returns without action.
	 */
	public void exit(){
		// 通知SDK游戏将要退出
		UCGameSdk.defaultSdk().exit(CNativeInterface.activity,
		new UCCallbackListener<String>() {		
			@Override
			public void callback(int statuscode, String mparams) {
				// 10: exit confirmed
				if (statuscode == 10) {
					CNativeInterface.CallCInMainThread("QuitGame", "");
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRestart() {
		UCGameSdk.defaultSdk().lifeCycle(CNativeInterface.activity,
                ActivityLifeCycle.LIFE_ON_RESTART);
	}

	/**
	 * Expects params[0] as the order number, params[1] as the product name and params[2] as the
	 * amount. Fewer than three elements throws ArrayIndexOutOfBoundsException before the try. The
	 * order number is sent as both pay_code and attach_info, and the ATTACH_INFO read back from a
	 * successful response is what buyItemCallback receives.
	 */
	@Override
	public void buyGood(String[] params) {
		final String orderNo = params[0];
		final Intent payIntent = new Intent();
        payIntent.putExtra("app_name", "消消陆战队");
        payIntent.putExtra("product_name", params[1]);
        payIntent.putExtra("order_amount", params[2]);
        payIntent.putExtra("pay_code", orderNo);
        payIntent.putExtra("attach_info", orderNo);
        try {
			SDKCore.pay(CNativeInterface.activity, payIntent,
	                new SDKCallbackListener() {
	                    @Override
	                    public void onSuccessful(int statuscode, Response response) {
	                    	Log.d("cocos2d-x debug info", "onSuccessful!!!!");
	                        // Only type 101 with non-empty data reaches native code; type 100 or
	                        // empty data sends no buyItemCallback at all.
	                        if (response.getType() == 100) {

	                        } else if (response.getType() == 101) {
	                            response.setMessage("00");
	                        	Log.d("cocos2d-x debug info", "购买成功   " + "111" + "   ");
	                            try {
									if(!TextUtils.isEmpty((String)response.getData())){
										JSONObject obj = new JSONObject((String)response.getData());
										// When ATTACH_INFO is absent, optString does not throw, so
										// the callback below still fires.
										String ATTACH_INFO = obj.optString("ATTACH_INFO");
										Log.d("cocos2d-x debug info", "购买成功   " + "222" + "     " + ATTACH_INFO);
										CNativeInterface.CallCInMainThread("buyItemCallback", ATTACH_INFO);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
	                        }
	                    }

	                    @Override
	                    public void onErrorResponse(SDKError error) {
	                    	String errorCode = error.getMessage();
	                    	Log.d("cocos2d-x debug info", "购买失败，erro_code is " + errorCode);
	                    	Log.d("cocos2d-x debug info", "error_code is :" + error.getCode());
	                    	CNativeInterface.CallCInMainThread("buyItemCallback", "-1");
	                    }
	                });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
