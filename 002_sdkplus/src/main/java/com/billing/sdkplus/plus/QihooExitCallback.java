/*
 * Treats the result "3" as a confirmed exit and passes the activity to BillingPlus.handleExit.
 * Every other result, null included, counts as a cancel and is reported as exitResult(false).
 */
package com.billing.sdkplus.plus;

import android.app.Activity;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;

final class QihooExitCallback implements ResultCallback2 {
	private BillingPlus plugin;
	private Activity activity;

	QihooExitCallback(BillingPlus plugin, Activity activity) {
		this.plugin = plugin;
		this.activity = activity;
	}

	public final void onResult(String data) {
		if ("3".equals(data)) {
			Logger.info(BillingPlus.TAG, "Qihoo Confirm Exit");
			this.plugin.handleExit(this.activity);
		} else {
			Logger.info(BillingPlus.TAG, "Qihoo Cancel Exit");
			BillingPlus.callback.exitResult(false);
		}
	}
}
