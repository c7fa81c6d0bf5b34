/*
 * Buy-button handler for the DianWo confirm dialog. It starts payDirect with dwPropId as the DwPay
 * code, then dismisses the dialog. price and payCode are only carried through to the result
 * listener.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class DialogBuyButtonListener implements View.OnClickListener {
	private Activity activity;
	private String price;
	private String dwPropId;
	private String payCode;
	private Dialog dialog;

	DialogBuyButtonListener(Activity activity,String price,String dwPropId, String payCode,Dialog dialog) {
		this.activity = activity;
		this.price = price;
		this.dwPropId = dwPropId;
		this.payCode = payCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DianWoSdk.payDirect(activity,  price, dwPropId,payCode);
		dialog.dismiss();
	}
}
