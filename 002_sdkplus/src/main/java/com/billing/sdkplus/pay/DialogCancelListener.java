/*
 * Closes the pay dialog through cancel, so the dialog's OnCancelListener runs and the cancel gets
 * reported. A dismiss alone would not fire that listener.
 */
package com.billing.sdkplus.pay;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	private Dialog dialog;

	DialogCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		dialog.dismiss();
	}
}
