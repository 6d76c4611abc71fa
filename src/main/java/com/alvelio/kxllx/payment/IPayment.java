package com.alvelio.kxllx.payment;

import android.app.Activity;

/**
 * PaymentAli's pay and moreGames use what onInit stored, so onInit comes first.
 */
public interface IPayment {

	public void onInit(Activity activity, IPaymentListener listener);

	/** params are the game's NativeInvoke params; orderNo is the one the listener is told of. */
	public void pay(String orderNo, String[] params);

	public void moreGames();
}
