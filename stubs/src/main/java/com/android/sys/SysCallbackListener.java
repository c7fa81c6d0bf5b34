package com.android.sys;

/** Stand-in for the NewGalaxy pay platform's callback. */
public abstract class SysCallbackListener<T> {
	public abstract void callback(int code, Object data);
}
