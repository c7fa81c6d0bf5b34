/*
 * Runs the payment the user confirmed, choosing the provider by payment type, then closes the
 * dialog.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class PayClickListener implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog;
	private String propName;
	private String payCode;
	private String payType;
	private String price;
	private String propId;
	private String confirmCode;

	PayClickListener(String payType, Activity activity, String price, String propId, String propName, String payCode,
			String confirmCode, Dialog dialog) {
		this.payType = payType;
		this.activity = activity;
		this.price = price;
		this.propId = propId;
		this.propName = propName;
		this.payCode = payCode;
		this.confirmCode = confirmCode;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if ("13".equals(payType)) {
			LeYiFuPayment.requestPay(activity, price, propId, propName);
		} else if ("9".equals(payType)) {
			UuPayChannel.payViaAppConnect(activity, price, payCode, propName);
		} else if ("21".equals(payType)) {
			DianWoSdk.payDirect(activity, price, propId, payCode);
		} else if ("17".equals(payType)) {
			// A second confirmation dialog is shown once before paying
			if ((confirmCode.equals("2")) && (BaseChannel.dialogState == 1)) {
				BaseChannel.dialogState = 2;
				BaseChannel.showPayDialog(activity, payCode, propId, propName, price, "17");
			} else {
				SysChannel.payViaSysPlatform(activity, price, propName);
			}
		}
		// Unlike cancel, dismiss does not fire PayCancelListener, so a buy click never reports a
		// cancel, and an unknown type just closes the dialog.
		dialog.dismiss();
	}
}
