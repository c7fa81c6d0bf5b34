/*
 * Connects to the UC game and pay SDKs. init creates a main-looper Handler and registers
 * UcInitListener and UcCallbackListener. pay builds an order Intent and passes it to SDKCore.pay
 * along with a UcPayListener, and results return through postResult as a PayResultRunnable. init
 * must run before any result is posted, because handler is assigned only there.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.SDKCore;

import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

public class UcChannel extends BaseChannel {

	/**
	 * Bound to the activity's main looper, so results posted here reach BillingPlus.callback on
	 * the UI thread.
	 */
	Handler handler;
	static final String logTag = UcChannel.class.getName();

	void postResult(Activity activity, String payCode, String price,
			String status, String msg) {
		this.handler.post(new PayResultRunnable(this, status, price,
				payCode, activity, msg));
	}

	@Override
	public final void init(Activity activity) {
		this.handler = new Handler(activity.getMainLooper());
		UCGameSdk.defaultSdk().setCallback(1,
				new UcInitListener(this));
		UCGameSdk.defaultSdk().setCallback(0,
				new UcCallbackListener(this));

		try {
			Bundle bundle = new Bundle();
			bundle.putString("app_id", "");
			bundle.putString("app_key", "");

			UCGameSdk.defaultSdk().init(activity, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void pay(Activity activity, String payCode,
			String price) {
		ManifestConfig config = new ManifestConfig(activity);
		String appName = config.getUcAppName();
		String propName = config.getPropName(payCode);
		// The trimmed price is parsed as an integer in hundredths and written in whole units: 50
		// gives "0." + 50 / 10 = "0.5", and 200 gives "2".
		int chargePrice = Integer.valueOf(price.trim()).intValue();
		String priceStr = "";
		if (chargePrice < 100) {
			priceStr = "0." + chargePrice / 10;
		} else {
			priceStr = chargePrice / 100 + "";
		}

		String propId = "";
		// Picks the prop id by operator code: "2" uses the Wo combination id, "3" the Egame one,
		// and anything else the And one.
		String networkType = DeviceInfo.networkOperatorType(activity);
		if (networkType.equals("2"))
			propId = config.getCombinationWoPropId(payCode);
		else if (networkType.equals("3"))
			propId = config.getCombinationEgamePropId(payCode);
		else {
			propId = config.getCombinationAndPropId(payCode);
		}
		Logger.info(logTag, "" + "appName:" + appName + ",propName:"
				+ propName + ",ucPrice:" + priceStr + ",propId:" + propId);

		Intent intent = new Intent();
		// The current time in milliseconds, as a string, serves as the order id.
		intent.putExtra("cp_order_id", System.currentTimeMillis() + "");
		intent.putExtra("app_name", appName);
		intent.putExtra("product_name", propName);
		intent.putExtra("order_amount", priceStr);
		intent.putExtra("pay_code", propId);
		try {
			SDKCore.pay(activity, intent, new UcPayListener(this,
					activity, payCode, price, config));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void exit(Context context) {
		Logger.info(logTag, "UC退出");
		UCGameSdk.defaultSdk().exit(null);
	}

}
