/*
 * A single no-argument hook invoked when a logical operation is cancelled.
 */
package com.billing.sdkplus.callback;

/**
 * 逻辑取消响应回调
 * 
 */
public abstract interface CancelCallback
{
	public abstract void onCancel();
}
