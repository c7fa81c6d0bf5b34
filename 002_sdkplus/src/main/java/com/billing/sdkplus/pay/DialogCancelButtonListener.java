/*
 * Cancel-button handler. cancel() runs the dialog's OnCancelListener, which reports a cancelled
 * payment, before dismiss closes it.
 */
package com.billing.sdkplus.pay;

import android.app.Dialog;
import android.view.View;

final class DialogCancelButtonListener implements View.OnClickListener {
	private Dialog dialog;

	DialogCancelButtonListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		dialog.dismiss();

	}

}
