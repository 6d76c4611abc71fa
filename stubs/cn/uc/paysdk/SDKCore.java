/*
 * Stand-in for the UC pay SDK (billing service), not rebuilt. It answers unpaid: only a test's
 * own call to setPaid(true) makes pay succeed, with the order's JSON as a type-101 response.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {

	private static boolean paid = false;

	public static void setPaid(boolean paid) {
		SDKCore.paid = paid;
	}

	public static void pay(Activity activity, Intent payIntent, SDKCallbackListener listener) {
		if (!paid) {
			listener.onErrorResponse(new SDKError(-1, "not paid"));
			return;
		}
		JSONObject order = new JSONObject();
		try {
			order.put("CP_ORDER_ID", payIntent.getStringExtra("pay_code"));
			order.put("PRO_NAME", payIntent.getStringExtra("product_name"));
			order.put("PAY_MONEY", payIntent.getStringExtra("order_amount"));
			order.put("ATTACH_INFO", payIntent.getStringExtra("attach_info"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onSuccessful(0, new Response(101, order.toString()));
	}

	public static void exitSDK(Activity activity) {
		Log.d("SDKCore", "exitSDK");
	}
}
