package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the Tencent XG push service: registers nothing. */
public class XGPushManager {

	public static void registerPush(Context context) {
	}
}
