package com.alvelio.kxllx.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.alvelio.kxllx.CNativeInterface;
import com.umeng.analytics.game.UMGameAgent;

public class PaymentAli implements IPayment {

	private Activity activity;
	private IPaymentListener listener;

	@Override
	public void onInit(Activity activity, IPaymentListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** params[1] is the order string that the game's server made and signed for Alipay. */
	@Override
	public void pay(final String orderNo, final String[] params) {
		// PayTask blocks until Alipay answers, so it must not run on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// params needs at least two entries. PayTask runs here on the worker thread.
				String result = new PayTask(activity).pay(params[1], true);
				Log.d(CNativeInterface.DEBUG_TAG, "alipay result: " + result);
				// Only status 9000 counts as paid, and the listener is called on this worker
				// thread.
				listener.onPayResult(orderNo, "9000".equals(getResultStatus(result)));
			}
		}).start();
	}

	/** The answer reads "resultStatus={9000};memo={...};result={...}". */
	private static String getResultStatus(String result) {
		String prefix = "resultStatus={";
		// A null answer, or one without the prefix, gives "", which counts as unpaid.
		int start = result == null ? -1 : result.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		// For "resultStatus={9000};memo={}", start lands just past "{" and the result is "9000".
		return result.substring(start, result.indexOf('}', start));
	}

	@Override
	public void moreGames() {
		String url = UMGameAgent.getConfigParams(activity, "moreGamesUrl");
		// With no moreGamesUrl set online, no browser is opened.
		if (!TextUtils.isEmpty(url)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
