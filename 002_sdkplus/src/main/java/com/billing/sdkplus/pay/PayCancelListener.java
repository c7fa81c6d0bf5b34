/*
 * Handles a cancelled pay dialog. For payment types 13, 9, 21 and 17 it tells the game the result
 * is "2", and for every type it records a cancel.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.DialogInterface;

import com.billing.sdkplus.plus.BillingPlus;

final class PayCancelListener implements DialogInterface.OnCancelListener {

	private String payType;
	private Activity activity;
	private String price;
	private String payCode;

	PayCancelListener(String payType, Activity activity, String price, String payCode) {
		this.payType = payType;
		this.activity = activity;
		this.price = price;
		this.payCode = payCode;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		if ("13".equals(payType)) {
			// Type 13 also finishes the hosting activity, before the game callback runs.
			activity.finish();
			BillingPlus.callback.doPayResult("2", price, payCode);
		} else if ("9".equals(payType)) {
			BillingPlus.callback.doPayResult("2", price, payCode);
		} else if ("21".equals(payType)) {
			BillingPlus.callback.doPayResult("2", price, payCode);
		} else if ("17".equals(payType)) {
			BillingPlus.callback.doPayResult("2", price, payCode);
		}
		// Unlisted types skip the game callback but still reach this report.
		BaseChannel.reportPayResult(activity, "2");
	}
}
