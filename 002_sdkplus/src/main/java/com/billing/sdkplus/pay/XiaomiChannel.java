/*
 * Pays through the Xiaomi SDK when ManifestConfig has a product code for the pay code, and
 * otherwise falls back to ChannelRouter's pay. init must run first: it creates the main-looper
 * handler, runs the superclass init, then starts a Mi login. Mi pay results go from
 * XiaomiPayListener to postPayResult and then to XiaomiPayResultRunnable on the main looper.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class XiaomiChannel extends ChannelRouter {

	static final String LOG_TAG = XiaomiChannel.class.getName();

	/**
	 * Created in init on the main looper, so pay results posted before init has run have no
	 * handler to go to.
	 */
	Handler handler;

	private void payWithMi(Activity activity, String payCode, String price, String productCode) {
		MiBuyInfo buyInfo = new MiBuyInfo();
		// Each purchase gets a fresh random order id and a count of one.
		buyInfo.setCpOrderId(UUID.randomUUID().toString());
		buyInfo.setProductCode(productCode);
		buyInfo.setCount(1);
		MiCommplatform.getInstance().miUniPay(activity, buyInfo, new XiaomiPayListener(this, activity,
				payCode, price));

	}

	void postPayResult(Activity activity, String payCode, String price, String result, String code) {
		// Posting runs the game callback and the report on the main looper, whatever thread the
		// SDK calls back on.
		handler.post(new XiaomiPayResultRunnable(this, result, price, payCode, activity, code));
	}

	@Override
	public final void init(Activity activity) {
		handler = new Handler(activity.getMainLooper());
		super.init(activity);
		MiCommplatform.getInstance().miLogin(activity, new XiaomiLoginListener(this));
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		String miProductCode = new ManifestConfig(activity).getPropId(payCode);
		if ((miProductCode == null) || ("".equals(miProductCode))) {
			Logger.info(LOG_TAG, "小米计费点为空，使用和游戏三网计费");
			super.pay(activity, payCode, price);

		} else {
			Logger.info(LOG_TAG, "小米计费点不为空,使用小米计费");
			payWithMi(activity, payCode, price, miProductCode);
		}
	}

	@Override
	public final void exit(Context context) {
	}

}
