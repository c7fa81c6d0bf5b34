/*
 * Runs when the DianWo confirm dialog is cancelled, by its cancel button or the back key. It sends
 * result "2" to BillingPlus.callback and through BaseChannel, so a dialog the user abandons still
 * yields a payment result.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.DialogInterface;

import com.billing.sdkplus.plus.BillingPlus;

final class PayDialogCancelListener implements DialogInterface.OnCancelListener {
	private String price;
	private String payCode;
	private Activity activity;

	PayDialogCancelListener(String price, String payCode, Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		BillingPlus.callback.doPayResult("2", price, payCode);
		BaseChannel.reportPayResult(activity,"2");
	}

}
