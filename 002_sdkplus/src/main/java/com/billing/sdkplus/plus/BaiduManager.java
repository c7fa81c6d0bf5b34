/*
 * Starts the DKPlatform SDK in basic mode with a BaiduInitCallback, which runs the follow-up init.
 * onResume and onPause forward to the platform's statistics, so the host activity has to call them
 * from its own lifecycle. The instance is created lazily under the BillingPlus.class lock.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;

/**
 * 百度单机 SDK 插件
 */

public class BaiduManager {
	private static BaiduManager instance;
	final static String TAG = BaiduManager.class.getName();

	public static BaiduManager getInstance() {
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new BaiduManager();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG,
					"");
		}
		return instance;
	}
	
	public final void init(Activity activity) {
		Logger.info(TAG,
				"");
		BaiduInitCallback callback = new BaiduInitCallback(this, activity);
		Logger.info(TAG, "");
		// The manifest orientation decides the flag: "1" gives false, and any other value, null
		// included, gives true.
		boolean screenOrientation = !"1".equals(new ManifestConfig(activity)
				.getOrientation());
		DKPlatform.getInstance().init(activity, screenOrientation,
				DKPlatformSettings.SdkMode.SDK_BASIC, null, null, callback);
	}

	public static void onResume(Activity activity) {
		Logger.info(TAG, "");
		DKPlatform.getInstance().resumeBaiduMobileStatistic(activity);
	}

	public static void onPause(Activity activity) {
		Logger.info(TAG, "");
		DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);
	}

}
