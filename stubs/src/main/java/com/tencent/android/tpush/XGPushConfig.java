package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the Tencent XG push settings: does nothing. */
public class XGPushConfig {

	public static void setAccessId(Context context, long accessId) {
	}

	public static void setAccessKey(Context context, String accessKey) {
	}
}
