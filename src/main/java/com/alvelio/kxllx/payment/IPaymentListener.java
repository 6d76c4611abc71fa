/*
 * Callback through which a payment reports its order number and whether it was paid.
 */
package com.alvelio.kxllx.payment;

public interface IPaymentListener {

	public void onPayResult(String orderNo, boolean paid);
}
