/*
 * Forwards each Egame outcome in two steps: BillingPlus.callback.doPayResult with the stored price
 * and payCode, then a BaseChannel report. Success gives "0", cancel "2" and failure "1". Only
 * failure adds channel id, carrier type and Egame's error code, joined by commas. The params maps
 * from Egame are not read.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

import java.util.Map;

final class EgamePayResultListener implements EgamePayListener {
	private EgameChannel channel;
	private String price;
	private String payCode;
	private Activity activity;

	EgamePayResultListener(EgameChannel channel, String price, String payCode,Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	@Override
	public void paySuccess(Map<String, String> params) {
		Logger.info(EgameChannel.TAG, "支付成功！");
		BillingPlus.callback.doPayResult("0", price, payCode);
		BaseChannel.reportPayResult(activity,"0");
	}

	@Override
	public void payFailed(Map<String, String> params, int errCode) {
		Logger.info(EgameChannel.TAG, "支付失败！错误码：" + errCode);
		BillingPlus.callback.doPayResult("1", price, payCode);
		ManifestConfig config = new ManifestConfig(activity);
		// Carrier type 3 with errCode 10 gives a string ending in ",3,10".
		String others =  config.getChannelId() + "," + DeviceInfo.networkOperatorType(activity) + "," + errCode;
		BaseChannel.reportPayResultWithChannel(activity, "1", others);
	}

	@Override
	public void payCancel(Map<String, String> params) {
		Logger.info(EgameChannel.TAG, "取消支付！");
		BillingPlus.callback.doPayResult("2", price, payCode);
		BaseChannel.reportPayResult(activity,"2");
	}
}
