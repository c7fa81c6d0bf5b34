/*
 * Maps a payment result code onto BillingPlus.callback.doOtherPayResult, together with the price
 * and pay code this callback was built with. For example, "8" is reported as "0", while "1", "2"
 * and "9" are all reported as "1".
 */
package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;

/**
 * 奇虎360支付回调
 * 
 */
final class PayResultCallback implements ResultCallback2 {
	private BillingPlus plugin;
	private String price;
	private String payCode;

	PayResultCallback(BillingPlus plugin, String price, String payCode) {
		this.price = price;
		this.payCode = payCode;
	}

	@Override
	public final void onResult(String data) {
		// Any code other than these four matches no branch, so nothing at all is reported for it.
		if ("1".equals(data)) {
			Logger.info(BillingPlus.TAG, "Qihoo Pay Network Error");
			BillingPlus.callback.doOtherPayResult("1", price, payCode);
		} else if ("2".equals(data)) {
			Logger.info(BillingPlus.TAG,
					"Qihoo Pay Not Logged in");
			BillingPlus.callback.doOtherPayResult("1", price, payCode);
		} else if ("8".equals(data)) {
			Logger.info(BillingPlus.TAG, "Qihoo Pay SUCCESS");
			BillingPlus.callback.doOtherPayResult("0", price, payCode);
		} else if ("9".equals(data)) {
			Logger.info(BillingPlus.TAG, "Qihoo Pay Failed");
			BillingPlus.callback.doOtherPayResult("1", price, payCode);
		}
	}
}
