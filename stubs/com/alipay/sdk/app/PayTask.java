/*
 * Stand-in for the Alipay SDK (billing service), not rebuilt. It answers unpaid (6001, the user
 * cancelled): only a test's own call to setPaid(true) makes pay answer 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid = false;

	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once, unlike Alipay's blocking call.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
