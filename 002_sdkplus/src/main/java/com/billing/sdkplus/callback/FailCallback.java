/*
 * A single no-argument hook invoked when a logical operation fails.
 */
package com.billing.sdkplus.callback;

/**
 * 逻辑失败响应回调
 * 
 */
public abstract interface FailCallback
{
	public abstract void onFail();
}
