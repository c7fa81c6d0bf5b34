package com.tencent.agsdk.api;

/** Stand-in for the Tencent AG game SDK's crash listener. */
public interface AGSDKListener {
	String OnCrashExtMessageNotify();
}
