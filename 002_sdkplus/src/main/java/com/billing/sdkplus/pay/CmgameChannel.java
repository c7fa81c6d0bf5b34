/*
 * Drives GameInterface. init starts the SDK, and pay maps the pay code to a prop id through
 * ManifestConfig and bills it, with the result coming back through CmgamePayListener. exitGame
 * reports through CmgameExitListener, while exit does nothing.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

public class CmgameChannel extends BaseChannel {

	public static void showMoreGames(Activity activity) {
		GameInterface.viewMoreGames(activity);
	}

	public static boolean isMusicEnabled() {
		return GameInterface.isMusicEnabled();
	}

	public static void initSdk(Activity activity) {
		Logger.info(LOG_TAG, "And 初始化");
		GameInterface.initializeApp(activity);
	}

	/**
	 * The exit result reaches the game through CmgameExitListener and not through exit.
	 */
	public final void exitGame(Activity activity) {
		GameInterface.exit(activity, new CmgameExitListener(this, activity));
	}

	@Override
	public final void init(Activity activity) {
		initSdk(activity);
	}

	@Override
	public final void pay(Activity activity, String payCode, String price) {
		doPay(activity, payCode, new ManifestConfig(activity).getPropId(payCode), price);
	}

	public final void doPay(Activity activity, String payCode, String gamePropId, String price) {
		// Only the prop id goes to doBilling. payCode and price travel in the listener, which
		// hands them back with the result.
		GameInterface.doBilling(activity, true, true, gamePropId, null,
				new CmgamePayListener(this, price, payCode, activity));
	}

	@Override
	public final void exit(Context context) {
	}

	static final String LOG_TAG = CmgameChannel.class.getName();
}
