package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.DialogInterface;

import com.billing.sdkplus.plus.BillingPlus;

/**
 * Any cancel of the confirm dialog is reported as result "2", whether it comes from the cancel
 * button or a back press.
 */
final class PayDialogCancelListener implements DialogInterface.OnCancelListener {
	private String price;
	private String propId;
	private Activity activity;

	PayDialogCancelListener(String value, String propId, Activity activity) {
		this.price = value;
		this.propId = propId;
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		BillingPlus.callback.doPayResult("2", price, propId);
		BaseChannel.reportPayResult(activity,"2");
	}

}
