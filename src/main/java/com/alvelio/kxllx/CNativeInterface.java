/*
 * Bridges a cocos2d-x game's native code to Android services. Native code calls NativeInvoke with
 * a method name and one "###"-joined parameter string, and gets a string back. The call is
 * dispatched to device info, WeChat and Alipay payment, Umeng analytics, local alarms, an in-game
 * WebView, stored flags or an activity launch. Java calls back into native code through CallC,
 * which CallCInMainThread queues onto the activity's GL thread. All state is static and depends on
 * the activity field, which must be assigned before any other call. onCreate then sets up payment,
 * analytics, the alarm manager and the saved alarm counter, and the lifecycle hooks forward to
 * Umeng and the platform implementation.
 */
package com.alvelio.kxllx;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvelio.kxllx.payment.IPayment;
import com.alvelio.kxllx.payment.PaymentAli;
import com.alvelio.kxllx.platform.BFPlatformFactory;
import com.alvelio.kxllx.uc.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.zbar.lib.CaptureActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CNativeInterface 
{
	public final static String DEBUG_TAG = "cocos2d-x debug info";
	public final static String PARAM_SPLIT = "###";
	public final static long   TIME_OUT = 1000;
	/**
	 * Every system service, preference file, thread hop and view below goes through this host
	 * activity, so it must be assigned before onCreate or NativeInvoke runs; otherwise those calls
	 * dereference null.
	 */
	public static CGame activity;
	
	/**
	 * The getSimType and getWeixinState queries return these values unchanged, and this class
	 * never reassigns them.
	 */
	public static String simType = "mm";
	public static String wxState = "on";
	public static Boolean is_already_config = false;
	public static int config_count = 0;
    
	/**
	 * Returns the public key of the app's signing certificate as text, or "" if the package lookup
	 * or certificate parsing fails, because the exception is caught and the initial value is kept.
	 */
	public static String getSingInfo()
	{ 
		  String key=""; 
		  try { 
		   // Only the first signer is examined; any further signatures in the array are ignored.
		   Signature sign = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]; 
		            key = parseSignature(sign.toByteArray()); 
		   
	        } catch (Exception e) { 
	            e.printStackTrace(); 
	        } 
	  return key;
	} 
	
   /**
    * Parses DER bytes as an X.509 certificate, logs its algorithm, serial number and subject, and
    * returns the public key's toString form; a CertificateException leaves the result as "".
    */
   public static String parseSignature(byte[] signature) { 
       String pubKey="";
	   try { 
           CertificateFactory certFactory = CertificateFactory.getInstance("X.509"); 
           X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature)); 
           pubKey = cert.getPublicKey().toString(); 
           String signNumber = cert.getSerialNumber().toString(); 
           Log.d(DEBUG_TAG,"signName:" + cert.getSigAlgName()); 
           Log.d(DEBUG_TAG,"pubKey:" + pubKey); 
           Log.d(DEBUG_TAG,"signNumber:" + signNumber); 
           Log.d(DEBUG_TAG,"subjectDN:" + cert.getSubjectDN().toString()); 
       } catch (CertificateException e) { 
           e.printStackTrace(); 
       } 
	 return pubKey;
  } 
	
    /**
     * Dispatches on an exact, case-sensitive method name. Every unknown name, every branch without
     * its own return and every caught exception (bad number, missing parameter, null field) ends
     * at the final return "". Branches that post to the UI thread return before that work has run.
     */
    public static String NativeInvoke(final String method, final String param)
    {
        try{
            // For example, "a###b" becomes ["a","b"] and "" becomes [""]; trailing empty fields
            // are dropped, so "a###" yields only ["a"] and a later params[1] throws.
            final String[] params = param.split(PARAM_SPLIT);
            if(method.equals("GetSystemInfo"))
            {
            	return DeviceIdHelper.GetDeviceId();

            }else if(method.equals("getSimType"))
            {
            	return simType;
            }else if(method.equals("getWeixinState"))
            {
            	return wxState;
            }
            else if(method.equals("getClientVersion"))
            {
            	 return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            }
            else if(method.equals("platformLogin"))
            {
            	return "";
            }else if(method.equals("platformGetLoginState"))
            {
            	return "";
            }else if(method.equals("doLogin"))
            {
            	return "";
            }else if(method.equals("registerWeiXin"))
            {
				// This must run before weixinBuyGood, which dereferences wxapi and otherwise ends
				// in the caught NullPointerException and returns "".
				wxapi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
				wxapi.registerApp(APP_ID);
            	return "";
            }
            else if(method.equals("WXsendAuthReq"))
            {
				// There is no return here, so control falls through to the final "".
				WXEntryActivity.sendAuthReq(APP_ID, "snsapi_userinfo", "xxxAuth");
            }else if(method.equals("isWXAppInstalled"))
            {
            	return WXEntryActivity.isInstalled();
            }else if(method.equals("getUmengChannel"))
            {
				return activity.getAppMetaData("UMENG_CHANNEL");
            }else if(method.equals("getConfigParam"))
            {
            	// A missing online parameter comes back as null and is turned into "" so native
            	// code always receives a string.
            	String value = UMGameAgent.getConfigParams(activity, params[0]);
            	
            	if (value == null)
            	{
            		value = "";
            	}
                return value;
            }
            else if (method.equals("platformBuyGood"))
            {
            	// Purchases run on the UI thread, so this branch returns "" at once and the result
            	// is not reported back through this call.
            	activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run() 
					{
						BFPlatformFactory.getPlatformImpl().buyGood(params);
					}
				});
            }
            else if (method.equals("alipayBuyGood"))
            {
            	// The first parameter is passed on its own and also as element 0 of the full
            	// array.
            	_paymentAli.pay(params[0], params);
            	return "";
            }
            else if (method.equals("weixinBuyGood"))
            {
            	// Without WeChat installed, only a toast is shown on the UI thread and no payment
            	// request is sent.
            	if(wxapi.isWXAppInstalled()==false)
            	{
            		activity.runOnUiThread(new Runnable()
    				{
    					@Override
    					public void run() 
    					{		
    						 Toast toast = Toast.makeText(activity, "主人，您还没有安装微信哦!", Toast.LENGTH_LONG);
    						 toast.show();
    					}
    				});
            		return "";
            	}
            	    // Expected parameter order is prepay id, nonce, timestamp and signature; fewer
            	    // than four fields throws before sendReq and ends in the caught exception.
            	    PayReq req = new PayReq();
            	    req.appId = APP_ID;
            	    req.partnerId = wxPartnerId;//商家id
            	    req.prepayId = params[0];
            		req.packageValue = "Sign=WXPay";
            	    req.nonceStr = params[1];
            	    req.timeStamp = params[2];
            	    req.sign = params[3];
            	    wxapi.sendReq(req);
                    Log.d(DEBUG_TAG, "weixinBuyGood appId:" + APP_ID);
                    Log.d(DEBUG_TAG, "weixinBuyGood partnerId:" + wxPartnerId);
                    Log.d(DEBUG_TAG, "weixinBuyGood prepayId:" + params[0]);
                    Log.d(DEBUG_TAG, "weixinBuyGood APP_ID:" + "Sign=WXPay");
                    Log.d(DEBUG_TAG, "weixinBuyGood nonceStr:" + params[1]);
                    Log.d(DEBUG_TAG, "weixinBuyGood timeStamp:" + params[2]);
                    Log.d(DEBUG_TAG, "weixinBuyGood sign:" + params[3]);
            	    return "";
            }else if (method.equals("weixinShare"))
            {
        		WXEntryActivity.sendShare(params);
            	return "";
            }
            else if (method.equals("weixinSharePic"))
            {	
        		WXEntryActivity.sendSharePic(params);
            }
            else if (method.equals("diamondCostAnalytice"))
            {
            	String itemid = params[0];
            	// A non-numeric cost throws NumberFormatException, which is caught, so no
            	// analytics event is sent.
            	int diamondCost = Integer.parseInt(params[1]);
            	Log.v(DEBUG_TAG, "diamondCostAnalytice in android ,itemid is "+ itemid + ", diamondConst is " + diamondCost);
            	UMGameAgent.buy(itemid, 1, diamondCost);
            }
            else if (method.equals("chargeAnalytice"))
            {
            	int price = Integer.parseInt(params[0]);
            	int count = Integer.parseInt(params[1]);
            	String item_id = params[2];
            	Log.v(DEBUG_TAG, "chargeAnalytice in android ,price is "+price+", count is "+count+", item id is "+item_id);
            	UMGameAgent.pay(price, item_id, 1, count, 2);
            }
            else if (method.equals("recordPVEState"))
            {
            	int levelState = Integer.parseInt(params[0]);
            	String levelIndex = params[1];
            	Log.v(DEBUG_TAG, "recordPVEState in android,levelState is "+levelState+", levelIndex is "+levelIndex);
            	// Only 0 (enter), 1 (win) and 2 (fail) are recorded; any other state is logged and
            	// then ignored.
            	switch (levelState) {
            	case 0:
                	Log.v(DEBUG_TAG, "level enter");
            		UMGameAgent.startLevel(levelIndex);
            		break;
            	case 1:
                	Log.v(DEBUG_TAG, "level win");
            		UMGameAgent.finishLevel(levelIndex);
            		break;
            	case 2:
                	Log.v(DEBUG_TAG, "level failed");
            		UMGameAgent.failLevel(levelIndex);
            		break;
            	}
            }
            else if (method.equals("recordUserID"))
            {
            	String userId = params[0];
            	Log.v(DEBUG_TAG, "recordUserID in android ,userId is "+userId);
            	UMGameAgent.onProfileSignIn(userId);
            }
            else if (method.equals("BC41BF6C1216"))
            {
            	// signature check
            	if(TestSign.check(params[0]))
            		return "true";
            	else
            		return "false";
            }
            else if (method.equals("openUrl"))
            {
            	Log.d(DEBUG_TAG,"open url, " + params[0] );
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params[0]));
            	activity.startActivity(intent);
            }
            else if (method.equals("feedBack"))
            {
            	FeedbackAgent agent = new FeedbackAgent(activity);
                agent.startFeedbackActivity();
            }
            else if (method.equals("moreGames"))
            {
               activity.getPayment().moreGames();
            }
            else if (method.equals("StartAlarm"))
            {
            	String msg_str = params[1];
            	// The delay is in seconds and may be fractional; "90.7" truncates to 90, so the
            	// alarm fires 90000 ms from now.
            	int value = (int) Float.parseFloat(params[0]);
            	long triggerTime = System.currentTimeMillis() + (long)value*1000;
            	
            	
        	     Intent intent = new Intent(activity.getPackageName() + ".alarm");  //同一标签  
        	     intent.putExtra("message", msg_str);
        	     // The extra "ID" equals the PendingIntent request code, so each alarm stays
        	     // separate instead of replacing the previous one.
        	     intent.putExtra("ID", alarm_num); 
        	     PendingIntent mAlarmSender = PendingIntent.getService(activity, alarm_num, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        	     alarm_manager.set(AlarmManager.RTC_WAKEUP, triggerTime, mAlarmSender);
        	     
        	     // The counter is saved right away so that alarms set in earlier runs can still be
        	     // cancelled after a restart.
        	     alarm_num = alarm_num + 1;     	 
        	     setStorageValue("alarm_nums", alarm_num);
            	
            }
            else if (method.equals("CancelAllNotification"))
            {
                 // Rebuilds each PendingIntent for request codes 0 to alarm_num-1 with the same
                 // action; PendingIntent matching ignores extras, so these match the alarms set
                 // with a message and ID.
                 for(int i=0;i<alarm_num;i++)
                 {
                     Intent intent = new Intent(activity.getPackageName() + ".alarm");  
                     PendingIntent mAlarmSender = PendingIntent.getService(activity, i, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
                     alarm_manager.cancel(mAlarmSender);
                 }
                 
                 alarm_num = 0;
                 setStorageValue("alarm_nums", alarm_num);
                 
                 //notification显示端，提前删除
                 NotificationManager mNotificationManager = 
               		  (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
                 // Also removes notifications already on screen, not just the ones still waiting
                 // to fire.
                 mNotificationManager.cancelAll();
            }
            else if(method.equals("webViewCreate"))
            {
            	activity.runOnUiThread(new Runnable()
  				{
  					@Override
  					public void run() 
  					{
  						// Creation runs only once; while a WebView exists, repeated calls do
  						// nothing, and webViewUpdate loads a page.
  						if (webview == null)
  						{
  							webview = new WebView(activity);
  				           	webview.getSettings().setJavaScriptEnabled(true);
  				           	webview.getSettings().setDomStorageEnabled(true);
  				           	webview.getSettings().setDatabaseEnabled(true);
  				           	webview.getSettings().setBuiltInZoomControls(true);
  				           	webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
  				        	// The view goes into a shared overlay layout that is created once on
  				        	// top of the game content.
  				        	LinearLayout layout = getWebLayout();
  				           	layout.addView(webview);

  				           	webview.setWebViewClient(new WebViewClient()
  				           	{
  				           		public boolean shouldOverrideUrlLoading(WebView view,String url)
  				           		{
  				           			// navigating to baidu.com closes the web view
  				           			if (url.contains("baidu.com"))
  				           			{
  				           				LinearLayout layout = getWebLayout();
  				           				layout.removeView(webview);
  				           				webview.destroy();
  				           				webview = null;
  				           				CNativeInterface.CallCInMainThread("removeWebView", "");
  				           			}
  				           			// Returning false lets the WebView load the URL itself; when
  				           			// the matched host is hit, the view is first torn down and
  				           			// native code is told through "removeWebView".
  				           			return false;
  				           		}
  				           	});
  				           	
  				           	
  				           	webview.setWebChromeClient(new WebChromeClient()
  				           			{
  				           				public boolean onJsAlert(WebView view, String url, String message,final JsResult result) 
  				           				{
  				           					// show the alert text as a toast instead of a dialog
  				           					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  				           					// Cancelling the result lets the page's alert call
  				           					// return, and returning true stops the WebView from
  				           					// showing its own dialog.
  				           					result.cancel();
  				           					return true; 
  				           				}
  				           				
  					           			// The one-argument and three-argument forms both end here,
  					           			// passing the upload callback to the activity's
  					           			// picture-or-camera chooser; the one-argument form uses an
  					           			// empty accept type.
  					           			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
  					           			{
  					           				activity.selectPictureOrCamera(uploadMsg, acceptType);
  					           			}

  					           			public void openFileChooser(ValueCallback<Uri> uploadMsg) 
  					           			{
  					           				openFileChooser( uploadMsg, "" );
  					           			}

  					           			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
  					           			{
  					           				openFileChooser(uploadMsg, acceptType);
  					           			}

  				           			}
  				           	);  					           	
  					}
  				}
  			   });            		
            }
            else if(method.equals("webViewUpdate"))
            {
            	activity.runOnUiThread(new Runnable()
  				{
  					@Override
  					public void run() 
  					{
  						if (webview != null)
  						{
  				            String surl = params[0];
  							webview.loadUrl(surl);
  						}
  					}
  				   });            		

            }
            else if(method.equals("webViewUpdateContent"))
            {
            	activity.runOnUiThread(new Runnable()
  				{
  					@Override
  					public void run() 
  					{
  						if (webview != null)
  						{
  							// The cast holds because the view's parent is the LinearLayout
  							// overlay. Parameters are left margin, top margin, width and height,
  							// all as integers in pixels.
  							LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) webview.getLayoutParams();
  							linearParams.leftMargin = Integer.parseInt(params[0]);
  							linearParams.topMargin = Integer.parseInt(params[1]);
  							linearParams.width = Integer.parseInt(params[2]);
  							linearParams.height = Integer.parseInt(params[3]);
  							webview.setLayoutParams(linearParams);
  						}
  					}
  				   });            		

            }
            else if (method.equals("getAvaliableMem"))
            {
            	// Returned as a float string, for example "1953.0".
            	return String.valueOf(getAvaliableMem());
            }
            else if(method.equals("playCG"))
            {
            	Intent intent = new Intent(activity,VideoPlayerActivity.class);
            	activity.startActivity(intent);
            }
            else if (method.equals("isCGPlayed"))
            {
            	// A stored 1 means "true"; an unset key reads as the default 0, so "false".
            	int isCGPlayed = getSharedPreferencesIntergerByKey("isCGPlayed");
            	if (isCGPlayed == 1) 
            	{
            		return "true" ;
            	}
            	else{
            		return "false";
            		}
            }
            else if (method.equals("setCGPlayed"))
            {
            	// Only "true" is stored; no branch here clears the flag again.
            	if ("true".equals(params[0])) 
            	{
					setSharedPreferencesIntergerByKeyValue("isCGPlayed", 1);
				}
            }
            else if (method.equals("startScan"))
            {
            	Intent intent = new Intent(activity,CaptureActivity.class);
            	activity.startActivity(intent);
            	return "";
            }
            else if (method.equals("getAppIconPath"))
            {
            	return activity.getAppIconPath();
            }
            
          
        }catch(Exception e){
        	e.printStackTrace();
        }
    	return "";
    }
    


	 /**
     * 传入要保存的键，值 即可。
     * @param tag 键
     * @param k 值
     */ 
	public static void setSharedPreferencesIntergerByKeyValue(String tag,int k){  
	    // The tag names both the preference file and the key inside it, so each flag lives in its
	    // own file, apart from the "AlarmNums" store.
	    SharedPreferences sp = activity.getSharedPreferences(tag, Activity.MODE_PRIVATE);  
	    Editor editor = sp.edit();  
	    editor.putInt(tag, k);  
	    editor.commit();  
	}  

     /**
      * 根据key获取保存在本地的值 
      * @param tag
      * @return 
      */ 
	  public static int getSharedPreferencesIntergerByKey(String tag)
	  {  
	    // Reads from the file named by the tag and returns 0 when the key was never written.
	    SharedPreferences sp = activity.getSharedPreferences(tag, Activity.MODE_PRIVATE);  
	    int is = sp.getInt(tag,0);  
	    return is;
	  } 
    
	/**
	 * Native entry point for calls from Java into the game. Callers go through CallCInMainThread
	 * so it runs on the GL thread.
	 */
	public static native String CallC(String method,String param);
	static IPayment _paymentAli = new PaymentAli();
	public static IWXAPI wxapi;
	public static final String wxPartnerId = "YOUR_WX_PARTNER_ID";
	/**
	 * Next alarm request code, and also the number of codes that CancelAllNotification cancels; it
	 * is reloaded in onCreate and reset to 0 after cancelling.
	 */
	private static int alarm_num = 0;
	private static AlarmManager alarm_manager = null;
	/**
	 * Opened lazily by GetStoreage; getStorageValue and setStorageValue call that first so this is
	 * never null when used.
	 */
	private static SharedPreferences settings = null;
	private static WebView webview = null;
	public static final String APP_ID = "YOUR_WX_APP_ID";

	private static LinearLayout webLayout = null;
	
    /**
     * Creates the full-screen overlay on first use and adds it to the activity content once; later
     * calls reuse it, even after the WebView inside it is removed.
     */
    private static LinearLayout getWebLayout()
    {
    	if (webLayout == null)
    	{
        	webLayout = new LinearLayout(activity);
        	activity.addContentView(webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    	}
    	return webLayout;
    }
	
	
    /**
     * Reads only the first line of /proc/meminfo and converts the kB figure to MB; if the file
     * cannot be opened or read, the default of 1024 is returned.
     */
    private static float getAvaliableMem()
    {
        String path = "/proc/meminfo";
        float mem_size = 1024;  	
        try
        {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);

            // first line: "MemTotal: <kB> kB"
            String[] fields = bufferedReader.readLine().split("\\s+");
            if(fields.length>0)
            {
                // For example "MemTotal: 2048000 kB" splits into ["MemTotal:","2048000","kB"],
                // giving 2048000/1024 = 2000.0.
                mem_size = (float)Integer.valueOf(fields[1])/1024;
            }
            bufferedReader.close();
        }
        catch (IOException e) 
        {}
        
        return mem_size;
    }
    
    /**
     * Returns the external storage root with a trailing slash when it is mounted; otherwise it
     * returns the literal "no sd card", which callers must check for.
     */
    public static String GetSDCard() 
    { 
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
        if(sdCardExist) 
        {                               
          File sdDir = Environment.getExternalStorageDirectory();//获取根目录 
          return sdDir.toString() + "/"; 
        } 
        else
        	return "no sd card";
    } 
    
    
    /**
     * The activity must already be set. This must run before any StartAlarm or
     * CancelAllNotification call, because it assigns alarm_manager and restores alarm_num from
     * storage.
     */
    public static void onCreate(){
    	_paymentAli.onInit(activity, activity.getPaymentListener());
    	
    	UMGameAgent.init(activity);
    	
    	// 设定屏幕常亮
    	activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	alarm_manager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
    	
    	// Restoring the counter lets CancelAllNotification reach alarms scheduled before the
    	// process restarted.
    	alarm_num = getStorageValue("alarm_nums");
    	
    	BFPlatformFactory.getPlatformImpl().onCreate();
    }
    
    /**
     * Class-level locking keeps two threads from each creating their own preferences handle on
     * first use.
     */
    private static synchronized void GetStoreage(){
    	if(settings == null)
    		settings = activity.getSharedPreferences("AlarmNums", Activity.MODE_PRIVATE);
    }
    
    private static synchronized int getStorageValue(String key){
    	int value = 0;
    	GetStoreage();
    	
    	synchronized(settings){
    		value = settings.getInt(key, 0);
    	}
    	return value;
    }
    
    /**
     * commit writes synchronously, so the counter is on disk before NativeInvoke returns.
     */
    private static synchronized void setStorageValue(String key,int value){
    	GetStoreage();
    	synchronized(settings){
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putInt(key, value);
    		editor.commit();
    	}
    }
    
    public static void onPause(){
    	UMGameAgent.onPause(activity);
    	BFPlatformFactory.getPlatformImpl().onPause();
    }
    
    public static void onResume(){
    	UMGameAgent.onResume(activity);
    	BFPlatformFactory.getPlatformImpl().onResume();
    }
    
    public static void onQuitGame()
    {
    	BFPlatformFactory.getPlatformImpl().quitGame();
    }
    
    public static void onDestroy(){
    	UMGameAgent.onProfileSignOff();
    	BFPlatformFactory.getPlatformImpl().onDestroy();
    }
    
    /**
     * Encodes the bitmap as PNG (lossless, so the quality value has no effect) and returns the
     * bytes. Recycling happens only after compression has copied the pixels, so the caller must
     * not use the bitmap again when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle)
    {
    	ByteArrayOutputStream output = new ByteArrayOutputStream();
    	bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
    	if(needRecycle)
    		bmp.recycle();

    	byte[] result = output.toByteArray();
    	try{
    		output.close();
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}

    	return result;
    }
	
	/**
	 * Queues the native call on the activity's GL thread instead of running it on the calling
	 * thread, such as the UI thread in the WebView client. The call happens later, so this method
	 * returns before CallC runs.
	 */
	public static void CallCInMainThread (final String method,final String param)
	{
		activity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				System.out.println("run in main thread");
				CNativeInterface.CallC(method, param);
			}

		});
	}
	
	

}
