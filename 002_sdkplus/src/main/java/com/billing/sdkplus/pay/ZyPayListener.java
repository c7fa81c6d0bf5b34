/*
 * Turns the three SDK outcomes into statuses "2", "1" and "0", telling the game first and then
 * reporting.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.Logger;
import com.gametowin.cn.helper.ZYIPayResultListener;

final class ZyPayListener extends ZYIPayResultListener {
	private Activity activity;
	private ZyChannel channel;
	private String price;
	private String payCode;

	ZyPayListener(ZyChannel channel, String price, String payCode, Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	public final void onCanceled(String message) {
		Logger.info(ZyChannel.LOG_TAG, "取消支付");
		BillingPlus.callback.doPayResult("2", price, payCode);
		BaseChannel.reportPayResult(activity, "2");
	}

	/**
	 * The message is dropped, so failures are reported without a reason, unlike the Cmgame and
	 * Xiaomi listeners.
	 */
	public final void onFailed(String message) {
		Logger.info(ZyChannel.LOG_TAG, "计费失败");
		BillingPlus.callback.doPayResult("1", price, payCode);
		BaseChannel.reportPayResult(activity, "1");
	}

	public final void onSuccess(String message) {
		Logger.info(ZyChannel.LOG_TAG, "计费成功");
		BillingPlus.callback.doPayResult("0", price, payCode);
		BaseChannel.reportPayResult(activity, "0");
	}
}
