/*
 * Maps a dcLoader payment result to BillingPlus.callback and BaseChannel reporting, using the
 * price and pay code captured when UnicomChannel.payWithProduct started the order.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.unicom.dcLoader.Utils;

final class UnicomPayListener
		implements Utils.UnipayPayResultListener {

	private UnicomChannel owner;
	private String price;
	private String payCode;
	private Activity activity;

	UnicomPayListener(UnicomChannel owner,
			String price, String payCode, Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	@Override
	public final void PayResult(String orderId, int statusCode, int resultCode,
			String reserve) {
		// Status 1 is success ("0"), 2 is failure ("1") and 3 is cancel ("2"); any other status
		// reports nothing.
		if (statusCode == 1) {
			Logger.info(UnicomChannel.logTag, "计费成功");
			BillingPlus.callback
					.doPayResult("0", this.price, this.payCode);
			BaseChannel.reportPayResult(this.activity, "0");
		} else if (statusCode == 2) {
			Logger.info(UnicomChannel.logTag, "计费失败,错误原因:" + reserve);
			BillingPlus.callback
					.doPayResult("1", this.price, this.payCode);
			// Only failures carry detail: channel id, operator code and the reserve text, joined
			// by commas, go to reportPayResultWithChannel.
			String msg = new ManifestConfig(this.activity).getChannelId() + ","
					+ DeviceInfo.networkOperatorType(this.activity)
					+ "," + reserve;
			BaseChannel.reportPayResultWithChannel(this.activity, "1", msg);
		} else if (statusCode == 3) {
			Logger.info(UnicomChannel.logTag, "计费取消");
			BillingPlus.callback
					.doPayResult("2", this.price, this.payCode);
			BaseChannel.reportPayResult(this.activity, "2");
		}
	}
}
