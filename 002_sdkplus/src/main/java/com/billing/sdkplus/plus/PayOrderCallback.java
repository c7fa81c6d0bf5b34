/*
 * Continues a purchase once the app server has answered the order request. It closes the waiting
 * dialog, then either fails the game's callback with "9" or hands the order, activity and callback
 * to QihooSdkManager.startPay.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.app.ProgressDialog;

import com.billing.sdkplus.callback.OrderCallback;
import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.entity.UserSession;
import com.billing.sdkplus.util.Logger;

/**
 * 应用服务器订单请求的回调，成功后调起360支付
 */
final class PayOrderCallback implements OrderCallback {
	private QihooSdkManager plugin;
	private ProgressDialog progressDialog;
	private Activity activity;
	private ResultCallback2 callback;

	PayOrderCallback(QihooSdkManager plugin, ProgressDialog progressDialog,
			UserSession userSession, Activity activity, ResultCallback2 callback) {
		this.plugin = plugin;
		this.progressDialog = progressDialog;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onOrder(UserSession order) {
		// The dialog may be null. It is dismissed before either branch, so it never stays up after
		// the order answer.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A null order is how a failed order request arrives here. "9" is the same failure code
		// that PayCallback gives.
		if (order == null) {
			Logger.info(QihooSdkManager.TAG, "获取订单号失败!");
			callback.onResult("9");
		} else {
			plugin.startPay(activity, order, callback);
		}
	}
}
