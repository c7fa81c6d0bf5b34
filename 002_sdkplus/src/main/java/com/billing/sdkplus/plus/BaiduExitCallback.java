/*
 * Reacts to the Baidu exit dialog by passing the stored activity to BillingPlus.handleExit,
 * whatever the response text is.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;

import com.billing.sdkplus.util.Logger;
import com.duoku.platform.single.callback.IDKSDKCallBack;

final class BaiduExitCallback implements IDKSDKCallBack {
	private BillingPlus plugin;
	private Activity activity;

	BaiduExitCallback(BillingPlus plugin, Activity activity) {
		this.plugin = plugin;
		this.activity = activity;
	}

	public final void onResponse(String response) {
		Logger.info(BillingPlus.TAG, "Baidu Confirm Exit");
		this.plugin.handleExit(this.activity);
	}
}
