/*
 * Turns the billing SDK's result code into a game callback status, where "0" is success, "1"
 * failure and "2" cancel, and then into a statistics report. Each branch tells the game before it
 * reports.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

final class CmgamePayListener implements GameInterface.IPayCallback {
	private Activity activity;
	private CmgameChannel channel;
	private String payCode;
	private String price;

	CmgamePayListener(CmgameChannel channel, String price, String payCode, Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	public final void onResult(int resultCode, String result, Object obj) {
		switch (resultCode) {
		// Code 1 is a success unless obj is "10", which is turned into a failure with its own
		// reason text.
		case 1:
			// "10" marks an SMS send timeout
			if ("10".equals(obj.toString())) {
				Logger.info(CmgameChannel.LOG_TAG, "短信发送超时,计费失败");
				BillingPlus.callback.doPayResult("1", price, payCode);
				String desc = new ManifestConfig(activity).getChannelId()
						+ ("," + DeviceInfo.networkOperatorType(activity) + ",短信发送超时");
				BaseChannel.reportPayResultWithChannel(activity, "1", desc);
			} else {
				Logger.info(CmgameChannel.LOG_TAG, "计费成功");
				BillingPlus.callback.doPayResult("0", price, payCode);
				BaseChannel.reportPayResult(activity, "0");
			}
			break;
		case 3:
			Logger.info(CmgameChannel.LOG_TAG, "计费取消");
			BillingPlus.callback.doPayResult("2", price, payCode);
			BaseChannel.reportPayResult(activity, "2");
			break;
		// Every code except 1 and 3 is a failure. The reason sent is the channel id, the operator
		// type and the code joined by commas, so code 5 ends in ",5".
		default:
			Logger.info(CmgameChannel.LOG_TAG, "计费失败");
			BillingPlus.callback.doPayResult("1", price, payCode);
			String desc = new ManifestConfig(activity).getChannelId() + ("," + DeviceInfo.networkOperatorType(activity) + ","
					+ resultCode);
			BaseChannel.reportPayResultWithChannel(activity, "1", desc);
		}
	}
}
