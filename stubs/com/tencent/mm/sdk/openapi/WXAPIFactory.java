/*
 * Stand-in for the WeChat SDK and the WeChat app (sign-in, billing and share service), not
 * rebuilt. WeChat counts as installed when the package com.tencent.mm is. A request sent is
 * handed to WeChat by keeping it in lastRequest. WeChat replies with an intent whose extras
 * are EXTRA_ERR_CODE and, for a login reply (EXTRA_TYPE SendAuth.TYPE), EXTRA_CODE.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String EXTRA_TYPE = "wx_type";
	public static final String EXTRA_ERR_CODE = "wx_err_code";
	public static final String EXTRA_CODE = "wx_code";

	/** The last request WeChat received. */
	public static volatile BaseReq lastRequest;

	/**
	 * checkSignature is ignored here, while WeChat's SDK uses it to check the signature of the
	 * installed WeChat app.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				Log.d("WXAPI", registeredAppId + " sends " + req.getClass().getSimpleName());
				lastRequest = req;
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp;
				if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
					SendAuth.Resp authResp = new SendAuth.Resp();
					authResp.code = intent.getStringExtra(EXTRA_CODE);
					resp = authResp;
				} else {
					resp = new BaseResp();
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
