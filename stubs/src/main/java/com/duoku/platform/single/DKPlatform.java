package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

/**
 * Stand-in for the Baidu (Duoku) single-player game SDK: nothing is ever paid. The pay center
 * answers status 3012 (cancelled) and the exit page never answers; only a test may set another
 * answer.
 */
public class DKPlatform {

	public static int testAnswer = 3012;

	private static DKPlatform instance = new DKPlatform();

	public static DKPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, DKCMMMData mmData,
			DKCMGBData gbData, IDKSDKCallBack callback) {
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object cardData, DKCMMMData mmData,
			DKCMGBData gbData, Object extra, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_status_code\":" + testAnswer + "}");
	}

	public void stopSuspenstionService(Activity activity) {
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
	}
}
