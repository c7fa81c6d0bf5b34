package com.billing.sdkplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The buy button. It sends the payment to the SDK matching payType and then always closes the
 * dialog.
 */
final class PayClickListener implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog;
	private String payKey;
	private String payParam;
	private String payType;
	private String price;
	private String productCode;
	private String statusCode;

	PayClickListener(String payType, Activity activity, String price, String productCode, String payKey, String payParam,
			String statusCode, Dialog dialog) {
		this.payType = payType;
		this.activity = activity;
		this.price = price;
		this.productCode = productCode;
		this.payKey = payKey;
		this.payParam = payParam;
		// statusCode holds the manifest confirm code, not a pay result.
		this.statusCode = statusCode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if ("13".equals(payType)) {
			LeYiFuPayment.requestPay(activity, price, productCode, payKey);
		} else if ("9".equals(payType)) {
			UuPayChannel.payViaAppConnect(activity, price, payParam, payKey);
		} else if ("21".equals(payType)) {
			DianWoSdk.payDirect(activity, price, productCode, payParam);
		} else if ("17".equals(payType)) {
			// A second confirmation dialog is shown once before paying
			if ((statusCode.equals("2")) && (BaseChannel.dialogState == 1)) {
				// The state is set before the dialog is shown again, so the next click pays
				// instead of looping.
				BaseChannel.dialogState = 2;
				BaseChannel.showPayDialog(activity, payParam, productCode, payKey, price, "17");
			} else {
				SysChannel.payViaSysPlatform(activity, price, payKey);
			}
		}
		// The dialog is dismissed after a second dialog is shown, which closes only this one.
		dialog.dismiss();
	}
}
