/*
 * Maps the Mi pay code to a status: 0 gives "0", -18004 gives "2", and every other code, including
 * -18006 and -18003, gives "1". The raw code travels along as text and becomes the failure reason.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import com.billing.sdkplus.util.Logger;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class XiaomiPayListener implements OnPayProcessListener {
	private Activity activity;
	private XiaomiChannel channel;
	private String payCode;
	private String price;

	XiaomiPayListener(XiaomiChannel channel, Activity activity, String payCode, String price) {
		this.channel = channel;
		this.activity = activity;
		this.payCode = payCode;
		this.price = price;
	}

	public final void finishPayProcess(int code) {
		String codeText = String.valueOf(code);
		switch (code) {
		default:
			Logger.info(XiaomiChannel.LOG_TAG, "购买失败！");
			channel.postPayResult(activity, payCode, price, "1", codeText);
			break;
		case -18006:
			Logger.info(XiaomiChannel.LOG_TAG, "操作正在执行！");
			channel.postPayResult(activity, payCode, price, "1", codeText);
			break;
		case 0:
			Logger.info(XiaomiChannel.LOG_TAG, "购买成功！");
			// codeText is passed on success too, but reportPayResultWithChannel uses it only for
			// failures.
			channel.postPayResult(activity, payCode, price, "0", codeText);
			break;
		case -18003:
			Logger.info(XiaomiChannel.LOG_TAG, "购买失败！");
			channel.postPayResult(activity, payCode, price, "1", codeText);
			break;
		case -18004:
			Logger.info(XiaomiChannel.LOG_TAG, "取消购买！");
			channel.postPayResult(activity, payCode, price, "2", codeText);
			break;
		}
	}
}
