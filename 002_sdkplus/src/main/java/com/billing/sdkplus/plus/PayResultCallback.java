package com.billing.sdkplus.plus;

import com.billing.sdkplus.callback.ResultCallback2;
import com.billing.sdkplus.util.Logger;

/**
 * 奇虎360支付回调
 * 
 */
final class PayResultCallback implements ResultCallback2 {
	private BillingPlus plugin;
	private String orderId;
	private String productId;

	PayResultCallback(BillingPlus plugin, String orderId, String productId) {
		this.orderId = orderId;
		this.productId = productId;
	}

	@Override
	public final void onResult(String data) {
		if ("1".equals(data)) {
			Logger.info(BillingPlus.TAG, "Qihoo Pay Network Error");
			BillingPlus.callback.doOtherPayResult("1", orderId, productId);
		} else if ("2".equals(data)) {
			Logger.info(BillingPlus.TAG,
					"Qihoo Pay Not Logged in");
			BillingPlus.callback.doOtherPayResult("1", orderId, productId);
		} else if ("8".equals(data)) {
			Logger.info(BillingPlus.TAG, "Qihoo Pay SUCCESS");
			BillingPlus.callback.doOtherPayResult("0", orderId, productId);
		} else if ("9".equals(data)) {
			Logger.info(BillingPlus.TAG, "Qihoo Pay Failed");
			BillingPlus.callback.doOtherPayResult("1", orderId, productId);
		}
	}
}
