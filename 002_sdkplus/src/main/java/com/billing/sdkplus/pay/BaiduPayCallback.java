/*
 * Turns the Duoku pay center's JSON reply into a result for BillingPlus.callback and a BaseChannel
 * report. function_status_code 3010 maps to "0" and 3012 to "2". Every other code maps to "1"
 * after a log line for that code, including 3011, 3013, 3014, 3015 and unknown ones.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

final class BaiduPayCallback implements IDKSDKCallBack {

	private BaiduDuokuSdk sdk;
	private String price;
	private String payCode;
	private Activity activity;

	BaiduPayCallback(BaiduDuokuSdk sdk, String price, String payCode,Activity activity) {
		this.price = price;
		this.payCode = payCode;
		this.activity = activity;
	}

	@Override
	public final void onResponse(final String response) {

		Logger.info(BaiduDuokuSdk.TAG, "百度多酷支付响应！");
		try {
			JSONObject jObject = new JSONObject(response);
			// A missing key or unparsable reply lands in the catch, so neither doPayResult nor any
			// report is sent.
			int resultCode = jObject.getInt("function_status_code");
			if (resultCode == 3010) {
				Logger.info(BaiduDuokuSdk.TAG, "计费成功");
				BillingPlus.callback.doPayResult("0", price, payCode);
				BaseChannel.reportPayResult(activity, "0");
			} else if (resultCode == 3012) {
				Logger.info(BaiduDuokuSdk.TAG, "计费取消");
				BillingPlus.callback.doPayResult("2", price, payCode);
				BaseChannel.reportPayResult(activity, "2");
			} else {
				if (resultCode == 3015) {
					Logger.info(BaiduDuokuSdk.TAG, "百度多酷返回透传数据不合法状态!");
				} else if (resultCode == 3014) {
					Logger.info(BaiduDuokuSdk.TAG, "百度多酷返回玩家手动关闭支付中心状态!");
				} else if (resultCode == 3011) {
					Logger.info(BaiduDuokuSdk.TAG, "百度多酷返回支付失败状态！");
				} else if (resultCode == 3013) {
					Logger.info(BaiduDuokuSdk.TAG, "百度多酷返回支付异常状态！");
				} else {
					Logger.info(BaiduDuokuSdk.TAG, "百度多酷返回未知情况！");
				}
				Logger.info(BaiduDuokuSdk.TAG, "计费失败");
				BillingPlus.callback.doPayResult("1", price, payCode);
				ManifestConfig config = new ManifestConfig(activity);
				// Failure details are channel id, carrier type and raw code joined by commas:
				// carrier type 2 with code 3011 ends in ",2,3011".
				String others = config.getChannelId() + "," + DeviceInfo.networkOperatorType(activity) + "," + resultCode;
				BaseChannel.reportPayResultWithChannel(activity, "1",others);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
