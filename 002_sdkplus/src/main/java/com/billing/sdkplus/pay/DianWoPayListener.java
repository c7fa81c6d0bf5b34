/*
 * Maps a DwPay result code to a billing result: 0 gives "0", 206 gives "2", and any other code
 * gives "1". Each branch notifies BillingPlus.callback with the stored price and payCode, then
 * calls BaseChannel.reportPayResult. Failures carry no channel details, and message and data are
 * not read.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.Logger;
import com.jni.game.DwPayInterface;

final class DianWoPayListener implements DwPayInterface {
	private String price;
	private String payCode;
	private Activity activity;

	DianWoPayListener(String price, String payCode, Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	@Override
	public void dwGamePayResult(int code, String message, Object data) {
		if (code == 0) {
			Logger.info(DianWoSdk.TAG, "计费成功");
			BillingPlus.callback.doPayResult("0", price, payCode);
			BaseChannel.reportPayResult(activity,"0");
		} else if (206 == code) {
			Logger.info(DianWoSdk.TAG, "计费取消");
			BillingPlus.callback.doPayResult("2", price, payCode);
			BaseChannel.reportPayResult(activity,"2");
		} else {
			Logger.info(DianWoSdk.TAG, "计费失败");
			BillingPlus.callback.doPayResult("1", price, payCode);
			BaseChannel.reportPayResult(activity,"1");
		}
	}
}
