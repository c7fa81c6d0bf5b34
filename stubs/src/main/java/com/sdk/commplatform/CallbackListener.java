package com.sdk.commplatform;

/** Stand-in for the Huawei game pay platform's callback. */
public abstract class CallbackListener<T> {
	public abstract void callback(int code, T data);
}
