package com.sdk.commplatform;

/** Stand-in for the Huawei game pay platform's listener holder. */
public class MiscCallbackListener {

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
