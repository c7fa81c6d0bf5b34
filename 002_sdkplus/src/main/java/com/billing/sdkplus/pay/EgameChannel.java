/*
 * Pays through the Egame SDK by tool alias. pay maps payCode to a prop id through ManifestConfig
 * and hands it to payWithAlias. payWithAlias sends the alias to EgamePay.pay with an
 * EgamePayResultListener holding price and payCode. Because payWithAlias is public, MmSanwangSdk
 * and TelecomAiyouxiSanwangSdk can pass aliases they resolved themselves.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;

import com.billing.sdkplus.util.ManifestConfig;

import java.util.HashMap;

public class EgameChannel extends BaseChannel {

	static final String TAG = EgameChannel.class.getName();

	/**
	 * Static so callers can start the Egame SDK without holding a channel instance. init makes
	 * the same call.
	 */
	public static void initGame(Activity activity) {
		EgamePay.init(activity);
	}

	@Override
	public final void init(Activity activity) {
		EgamePay.init(activity);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		ManifestConfig config = new ManifestConfig(activity);
		String propCode = config.getPropId(payCode);
		String propName = config.getPropName(payCode);
		payWithAlias(activity, payCode, price, propCode);
	}

	public final void payWithAlias(final Activity activity, final String payCode,
			final String price, final String propCode) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The map holds only the alias. Price is not sent to Egame; it is only passed back through
		// the listener.
		hashMap.put("toolsAlias", propCode);
		EgamePay.pay(activity, hashMap, new EgamePayResultListener(this,
				price, payCode,activity));
	}

	@Override
	public final void exit(Context context) {

	}
}
