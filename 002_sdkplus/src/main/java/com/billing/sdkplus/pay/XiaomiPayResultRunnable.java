/*
 * Runs on XiaomiChannel's handler. It tells the game the status, then reports it with resultCode
 * as the failure reason, so for -18003 the reason sent is "-18003".
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;

final class XiaomiPayResultRunnable implements Runnable {
	private Activity activity;
	private XiaomiChannel channel;
	private String payCode;
	private String price;
	private String resultCode;
	private String status;

	XiaomiPayResultRunnable(XiaomiChannel channel, String status, String price, String payCode,
			Activity activity, String resultCode) {
		this.status = status;
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		BillingPlus.callback.doPayResult(status, price, payCode);
		BaseChannel.reportPayResultWithChannel(activity, status, resultCode);
	}
}
