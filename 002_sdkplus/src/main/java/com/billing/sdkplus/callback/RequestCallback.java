package com.billing.sdkplus.callback;

/**
 * HTTP请求响应回调
 * 
 */
public abstract interface RequestCallback
{
	/**
	 * 请求成功
	 * 
	 * @param message 响应消息
	 */
	public abstract void onResponse(String message);

	/**
	 * 请求失败(异常/无网络等)
	 */
	public abstract void onFail();
}
