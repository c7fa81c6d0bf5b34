package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.Logger;
import com.jni.game.DwPayInterface;

/**
 * Result 0 counts as success and 206 as cancel. Every other code is a failure.
 */
final class DianWoPayListener implements DwPayInterface {
	private String price;
	private String propId;
	private Activity activity;

	DianWoPayListener(String value, String propId, Activity activity) {
		this.price = value;
		this.propId = propId;
		this.activity = activity;
	}

	@Override
	public void dwGamePayResult(int arg0, String arg1, Object arg2) {
		if (arg0 == 0) {
			Logger.info(DianWoSdk.TAG, "计费成功");
			BillingPlus.callback.doPayResult("0", price, propId);
			BaseChannel.reportPayResult(activity,"0");
		} else if (206 == arg0) {
			Logger.info(DianWoSdk.TAG, "计费取消");
			BillingPlus.callback.doPayResult("2", price, propId);
			BaseChannel.reportPayResult(activity,"2");
		} else {
			Logger.info(DianWoSdk.TAG, "计费失败");
			BillingPlus.callback.doPayResult("1", price, propId);
			BaseChannel.reportPayResult(activity,"1");
		}
	}
}
