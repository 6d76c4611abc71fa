/*
 * Stand-in for the UC game SDK (sign-in service), not rebuilt: init answers the SDK init
 * listener (0) and the pay init listener (1) at once, and exit asks the user to confirm in a
 * dialog, answering 10 when confirmed.
 */
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {

	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();
	private final Map<Integer, Object> callbacks = new HashMap<Integer, Object>();

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		Log.d(TAG, "init");
		Object sdkInit = callbacks.get(0);
		if (sdkInit != null) {
			((UCCallbackListener<String>) sdkInit).callback(0, "init done");
		}
		Object payInit = callbacks.get(1);
		if (payInit != null) {
			((SDKCallbackListener) payInit).onSuccessful(0, new Response(100, null));
		}
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle event) {
		Log.d(TAG, "lifeCycle " + event);
	}

	public void exit(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(10, "exit");
					}
				})
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-1, "continue");
					}
				})
				.show();
	}
}
