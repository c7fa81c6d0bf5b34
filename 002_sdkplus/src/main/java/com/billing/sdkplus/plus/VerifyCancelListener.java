/*
 * When the verify dialog is cancelled, logs it and reports through
 * BillingPlus.callback.verifyResult with a null third argument.
 */
package com.billing.sdkplus.plus;

import android.content.DialogInterface;

import com.billing.sdkplus.util.Logger;

final class VerifyCancelListener implements DialogInterface.OnCancelListener {
	private BillingPlus plugin;

	VerifyCancelListener(BillingPlus plugin) {
	}

	public final void onCancel(DialogInterface dialog) {
		Logger.info(BillingPlus.TAG, "");
		BillingPlus.callback.verifyResult("", "", null);
	}
}
