/*
 * Receives the Joy7 payment outcome for a Joy73KActivity, finishes that activity and maps the SDK
 * code onto the status strings used by BillingPlus.callback and Joy73Payment. Code 0 gives "0", -1
 * gives "2", and -3 or any other code gives "1". Both receivers get the same status together with
 * the activity's stored price and pay code.
 */
package com.billing.sdkplus.activity;

import com.billing.sdkplus.pay.Joy73Payment;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.plus.BillingPlus;

import mobi.joy7.sdk.OnPayProcessListener;

final class PayProcessListener implements OnPayProcessListener {
	private Joy73KActivity activity;
	
	PayProcessListener(Joy73KActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void finishPayProcess(int code) {
		activity.finish();
		switch (code) {
		case -3:
			Logger.info(Joy73KActivity.LOG_TAG, "支付失败");
			BillingPlus.callback.doPayResult("1", activity.payPrice, activity.payCode);
			Joy73Payment.reportPayResult(activity, "1");
			break;
		case -1:
			Logger.info(Joy73KActivity.LOG_TAG, "取消支付");
			BillingPlus.callback.doPayResult("2", activity.payPrice, activity.payCode);
			Joy73Payment.reportPayResult(activity, "2");
			break;
		case 0:
			Logger.info(Joy73KActivity.LOG_TAG, "支付成功");
			BillingPlus.callback.doPayResult("0", activity.payPrice, activity.payCode);
			Joy73Payment.reportPayResult(activity, "0");
			break;
		default:
			Logger.info(Joy73KActivity.LOG_TAG, "其他原因导致支付失败!");
			BillingPlus.callback.doPayResult("1", activity.payPrice, activity.payCode);
			Joy73Payment.reportPayResult(activity, "1");
			break;
		}
	}
}
