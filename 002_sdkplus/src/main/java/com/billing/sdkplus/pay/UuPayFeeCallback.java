/*
 * Reports AppConnect fee results using the price and pay code from the order. onSuccess sends
 * status "0" and onError sends status "1", each to BillingPlus.callback and BaseChannel. onStart
 * and onResult do nothing.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.loft.single.sdk.pay.FeeCallBack;

final class UuPayFeeCallback implements FeeCallBack {

	private String price;
	private String payCode;
	private Activity activity;

	UuPayFeeCallback(String price, String payCode,
			Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	@Override
	public void onError(int errorType, String msg) {
		Logger.info(UuPayChannel.logTag, "计费失败，errorType："
				+ errorType + "，msg：" + msg);
		BillingPlus.callback.doPayResult("1", this.price, this.payCode);
		// The failure message is channel id, operator code and the numeric error type joined by
		// commas; for example, channel "10", operator "3" and error 5 give "10,3,5".
		String message = new ManifestConfig(this.activity)
				.getChannelId() + ","
				+ DeviceInfo.networkOperatorType(this.activity)
				+ "," + errorType;
	        BaseChannel.reportPayResultWithChannel(this.activity, "1", message);
	}

	@Override
	public void onResult(int resultType, String message) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess() {
		Logger.info(UuPayChannel.logTag, "计费成功");
		BillingPlus.callback.doPayResult("0", this.price, this.payCode);
		BaseChannel.reportPayResult(this.activity, "0");
	}

}
