/*
 * When the generic exit dialog's cancel button is clicked, reports a cancelled exit through the
 * static BillingPlus.callback with exitResult(false).
 */
package com.billing.sdkplus.plus;

import android.content.DialogInterface;

import com.billing.sdkplus.util.Logger;

final class OtherExitCancelListener implements DialogInterface.OnClickListener {
	private BillingPlus plugin;

	OtherExitCancelListener(BillingPlus plugin) {
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		Logger.info(BillingPlus.TAG, "Other Cancel Exit");
		BillingPlus.callback.exitResult(false);
	}
}
