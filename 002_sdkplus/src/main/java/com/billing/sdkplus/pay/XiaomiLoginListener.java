/*
 * Only logs the outcome of the Mi login started in XiaomiChannel.init. Nothing is passed to the
 * game or the channel.
 */
package com.billing.sdkplus.pay;

import com.billing.sdkplus.util.Logger;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

final class XiaomiLoginListener implements OnLoginProcessListener {

	private XiaomiChannel channel;

	XiaomiLoginListener(XiaomiChannel channel) {
	}

	public final void finishLoginProcess(int code, MiAccountInfo accountInfo) {
		switch (code) {
		// Unknown codes and -102 log the same failure message.
		default:
			Logger.info(XiaomiChannel.LOG_TAG, "登录失败！");
			break;
		case 0:
			Logger.info(XiaomiChannel.LOG_TAG, "登录成功！");
			break;
		case -12:
			Logger.info(XiaomiChannel.LOG_TAG, "取消登录！");
			break;
		case -18006:
			Logger.info(XiaomiChannel.LOG_TAG, "登录正在进行中！");
			break;
		case -102:
			Logger.info(XiaomiChannel.LOG_TAG, "登录失败！");
			break;
		}
	}
}
