/*
 * Turns payment result messages into callbacks. For what == 1000, it parses msg.obj as a key=value
 * string and maps msg_code, pay_status and error_code to a status ("0" success, "1" failure, "2"
 * cancel). That status goes both to BillingPlus.callback and to SkyPayAdapter.reportPayResult.
 * Price and pay code are not carried in the message; they are read back from SharedPrefs under
 * "payPrice" and "mPaycode".
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.Logger;

import java.util.HashMap;
import java.util.Map;

class PayMessageHandler extends Handler {

	private Activity activity;
	private SharedPrefs prefs;

	public PayMessageHandler(Activity activity) {
		this.activity = activity;
	}

	private static String msgCodeKey = "msg_code";
	private static String errorCodeKey = "error_code";
	private static String payStatusKey = "pay_status";
	private static String logTag = PayMessageHandler.class.getName();

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.prefs == null) {
			this.prefs = new SharedPrefs();
		}
		String price = this.prefs.getPreference(this.activity,
				"payPrice", "active_type");
		String payCode = this.prefs.getPreference(this.activity,
				"mPaycode", "active_type");
		if (msg.what == 1000) {
			String receivedStr = (String) msg.obj;
			Logger.info(logTag, msg.obj.toString());
			Map mapFromRcvdStr = new HashMap();
			// Splitting on either & or = yields alternating keys and values; for example,
			// "msg_code=100&pay_status=102" gives four tokens and two map entries.
			String[] arrFromRcvdStr = receivedStr.split("&|=");
			/* 将键值对存入 map */
			for (int i = 0; i < arrFromRcvdStr.length; i += 2) {
				mapFromRcvdStr.put(arrFromRcvdStr[i],
						arrFromRcvdStr[i + 1]);
			}
			int msgCode = Integer.parseInt((String) mapFromRcvdStr
					.get(msgCodeKey));
			/* 处理状态码 */
			if (msgCode == 100) {
				if (mapFromRcvdStr.get(payStatusKey) != null) {
					int payStatus = Integer.parseInt((String) mapFromRcvdStr
							.get(payStatusKey));
					switch (payStatus) {
					case 101:
						Logger.info(logTag, "计费失败");
						BillingPlus.callback.doPayResult("1", price,
								payCode);
						SkyPayAdapter.reportPayResult(this.activity, "1");
						break;
					case 102:
						Logger.info(logTag, "计费成功");
						BillingPlus.callback.doPayResult("0", price,
								payCode);
						SkyPayAdapter.reportPayResult(this.activity, "0");
						break;
					}
				}
			} else {
				/* 解析错误码 */
				int errorCode = Integer.parseInt((String) mapFromRcvdStr
						.get(errorCodeKey));
				// Any msg_code other than 100 is treated as an error: error_code 503 means cancel,
				// and every other code means failure.
				if (errorCode == 503) {
					Logger.info(logTag, "计费取消");
					BillingPlus.callback.doPayResult("2", price, payCode);
					SkyPayAdapter.reportPayResult(this.activity, "2");
				} else {
					Logger.info(logTag, "计费失败");
					BillingPlus.callback.doPayResult("1", price, payCode);
					SkyPayAdapter.reportPayResult(this.activity, "1");
				}
			}
		}
	}

}
