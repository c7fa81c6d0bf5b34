package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game center SDK's app registration. */
public class MiAppInfo {

	public void setAppId(String appId) {
	}

	public void setAppKey(String appKey) {
	}
}
