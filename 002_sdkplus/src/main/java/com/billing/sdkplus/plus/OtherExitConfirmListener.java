/*
 * Handles the confirm button of the generic exit dialog by passing the stored activity to
 * BillingPlus.handleExit. The Baidu, Egame and Qihoo exit callbacks take the same path on confirm.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.content.DialogInterface;

import com.billing.sdkplus.util.Logger;

final class OtherExitConfirmListener implements DialogInterface.OnClickListener {
	private BillingPlus plugin;
	private Activity activity;

	OtherExitConfirmListener(BillingPlus plugin, Activity activity) {
		this.plugin = plugin;
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		Logger.info(BillingPlus.TAG, "Other Confirm Exit");
		this.plugin.handleExit(this.activity);
	}
}
