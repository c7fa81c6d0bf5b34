/*
 * Carries one UC payment result to the main thread. UcChannel.postResult posts it to its
 * main-looper Handler, and run gives status, price and pay code to BillingPlus.callback, then
 * reports status and msg through BaseChannel.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;

final class PayResultRunnable implements Runnable {
	
	private UcChannel owner;
	
	private String status;
	private String price;
	private String payCode;
	private Activity activity;
	private String msg;

	PayResultRunnable(UcChannel owner, String status, String price,
			String payCode, Activity activity, String msg) {
		this.status = status;
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public final void run() {
		BillingPlus.callback.doPayResult(this.status, this.price,
				this.payCode);
		BaseChannel.reportPayResultWithChannel(this.activity, this.status,
				this.msg);
	}
	
}
