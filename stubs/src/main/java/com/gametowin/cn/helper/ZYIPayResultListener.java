package com.gametowin.cn.helper;

/** Stand-in for the ZY pay SDK's result listener. */
public abstract class ZYIPayResultListener {

	public abstract void onSuccess(String message);

	public abstract void onFailed(String message);

	public abstract void onCanceled(String message);
}
