package com.billing.sdkplus.callback;

/**
 * 请求结果回调
 *
 */
public interface ResultCallback2
{
	/**
	 * 请求结果回调
	 *
	 * @param result 回调结果
	 */
	public void onResult(String result);
}
