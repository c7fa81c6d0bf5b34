/*
 * Bills through the AppConnect SDK, with keys read from ManifestConfig. init starts it with the
 * app key and channel, and exit finalizes it. pay either opens BaseChannel.showPayDialog when the
 * confirm code is "1" or charges at once through payViaAppConnect. Results come back through
 * UuPayFeeCallback.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.loft.single.sdk.pay.AppConnect;
import com.loft.single.sdk.pay.type.FeeType;

/**
 * UUPAY接入
 */
public class UuPayChannel extends BaseChannel {

	static final String logTag = UuPayChannel.class.getName();

	/**
	 * AppConnect charges uuPayCode, while payCode is only kept for the callback; pay passes the
	 * same code for both.
	 */
	public static void payViaAppConnect(Activity activity, String price,
			String payCode, String uuPayCode) {
		ManifestConfig configReader = new ManifestConfig(activity);
		String mAppName = configReader.getUupayAppName();
		String mSecretKey = configReader.getUupaySecretKey();
		// The trimmed price must be an integer, or Integer.valueOf throws NumberFormatException
		// before any charge is made.
		int mPrice = Integer.valueOf(price.trim());

		AppConnect.getInstance(activity).pay(mAppName, uuPayCode, mPrice, FeeType.FEE_TYPE_PROPS, // 计费类型：物品
				mSecretKey, null,
				new UuPayFeeCallback(price, payCode, activity),
				null);
	}

	@Override
	public final void init(Activity activity) {
		Logger.info(logTag, "初始化uupay!");
		ManifestConfig configReader = new ManifestConfig(activity);
		String mAppKey = configReader.getUupayAppKey();
		String mChannel = configReader.getUupayChannel();
		AppConnect.getInstance(activity).initSdk(mAppKey, mChannel);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		ManifestConfig configReader = new ManifestConfig(activity);
		String propName = configReader.getPropName(payCode);
		if (configReader.getConfirmCode().equals("1")) {
			showPayDialog(activity, payCode, "", propName, price, "9");
		} else {
			payViaAppConnect(activity, price, payCode, payCode);

		}
	}

	@Override
	public final void exit(Context context) {
		Logger.info(logTag, "停止uupay！");
		AppConnect.getInstance(context).finalize();
	}

}
