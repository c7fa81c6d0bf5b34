package com.billing.sdkplus.pay;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import com.billing.sdkplus.util.Logger;

final class UcCallbackListener implements UCCallbackListener<String> {

	private UcChannel owner;
	
	UcCallbackListener(UcChannel owner) {
	}

	private static void logInitResult(int paramInt) {
		switch (paramInt) {
		case 0:
			Logger.info(UcChannel.logTag, "SDK初始化成功!");
			break;
		default:
			Logger.info(UcChannel.logTag, "SDK初始化失败!");
		}
	}

	@Override
	public final void callback(int paramInt, String paramObject) {
		
		switch (paramInt) {

		case 0:
			Logger.info(UcChannel.logTag, "SDK初始化成功!");
			break;
		default:
			Logger.info(UcChannel.logTag, "SDK初始化失败!");
		}
	}
}
