/*
 * A single no-argument hook invoked when a logical operation completes.
 */
package com.billing.sdkplus.callback;

/**
 * 逻辑完成响应回调
 * 
 */
public abstract interface CompleteCallback
{
	public abstract void onComplete();
}
