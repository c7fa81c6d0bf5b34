package com.duoku.platform.single.callback;

/** Stand-in for the Baidu (Duoku) SDK's JSON answer callback. */
public interface IDKSDKCallBack {
	void onResponse(String response);
}
