/*
 * On the confirm button, reads the code the user typed, hands it with the activity to
 * ExchangeCodeVerifier for checking, and then closes the dialog.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.billing.sdkplus.redeem.ExchangeCodeVerifier;
import com.billing.sdkplus.util.Logger;

final class ExchangeCodeConfirmListener implements DialogInterface.OnClickListener {
	private BillingPlus plugin;
	private EditText input;
	private Activity activity;

	ExchangeCodeConfirmListener(BillingPlus plugin, EditText input, Activity activity) {
		this.input = input;
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		// The text is read at click time, so it holds whatever is in the field when the button is
		// pressed; it is passed on exactly as typed.
		String exchangeCode = this.input.getText().toString();
		Logger.info(BillingPlus.TAG,
				"开始兑换码验证！待验证的兑换码为：" + exchangeCode);
		ExchangeCodeVerifier.getInstance().verifyCode(this.activity,
				exchangeCode);
		dialog.dismiss();
	}
}
