/*
 * Forwards the SDK's exit choice to the game's BillingPlus callback as exitResult(false) or
 * exitResult(true).
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.stat.MtaEventReporter;
import com.billing.sdkplus.util.Logger;

final class CmgameExitListener implements GameInterface.GameExitCallback {
	private Activity activity;
	private CmgameChannel channel;

	CmgameExitListener(CmgameChannel channel, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancelExit() {
		Logger.info(CmgameChannel.LOG_TAG, "AND Cancel Exit");
		BillingPlus.callback.exitResult(false);
	}

	@Override
	public final void onConfirmExit() {
		Logger.info(CmgameChannel.LOG_TAG, "AND Confirm Exit");
		// On confirm only, play time is closed off first, and then the game is told it may exit.
		MtaEventReporter.reportPlayTimeEnd(activity);
		BillingPlus.callback.exitResult(true);
	}
}
