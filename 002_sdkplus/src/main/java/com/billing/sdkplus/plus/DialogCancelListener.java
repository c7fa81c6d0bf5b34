/*
 * Closes the dialog when its button is clicked, calling cancel and then dismiss; no result is
 * reported anywhere.
 */
package com.billing.sdkplus.plus;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	private BillingPlus plugin;

	DialogCancelListener(BillingPlus plugin) {
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
	}
}
