/*
 * Receives the UCGameSdk callback that UcChannel.init registers under id 0 and only logs it: code
 * 0 as initialization success, any other code as failure; logInitResult applies the same mapping.
 */
package com.billing.sdkplus.pay;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import com.billing.sdkplus.util.Logger;

final class UcCallbackListener implements UCCallbackListener<String> {

	private UcChannel owner;
	
	UcCallbackListener(UcChannel owner) {
	}

	private static void logInitResult(int code) {
		switch (code) {
		case 0:
			Logger.info(UcChannel.logTag, "SDK初始化成功!");
			break;
		default:
			Logger.info(UcChannel.logTag, "SDK初始化失败!");
		}
	}

	@Override
	public final void callback(int code, String data) {
		
		switch (code) {

		case 0:
			Logger.info(UcChannel.logTag, "SDK初始化成功!");
			break;
		default:
			Logger.info(UcChannel.logTag, "SDK初始化失败!");
		}
	}
}
