/*
 * Bridges the Egame exit prompt. Cancelling reports exitResult(false) through the static
 * BillingPlus.callback, and confirming passes the stored activity to BillingPlus.handleExit.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgameExitListener;

import com.billing.sdkplus.util.Logger;

final class EgameExitCallback implements EgameExitListener {
	private BillingPlus plugin;
	private Activity activity;

	EgameExitCallback(BillingPlus plugin, Activity activity) {
		this.plugin = plugin;
		this.activity = activity;
	}

	public final void cancel() {
		Logger.info(BillingPlus.TAG, "Egame Cancel Exit");
		// Uses the static callback directly, so it has to be assigned before the prompt can be
		// closed.
		BillingPlus.callback.exitResult(false);
	}

	public final void exit() {
		Logger.info(BillingPlus.TAG, "Egame Confirm Exit");
		this.plugin.handleExit(this.activity);
	}
}
