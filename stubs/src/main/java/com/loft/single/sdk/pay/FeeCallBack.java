package com.loft.single.sdk.pay;

/** Stand-in for the UUPay SDK's fee callback. */
public interface FeeCallBack {
	void onStart();

	void onSuccess();

	void onError(int errorType, String message);

	void onResult(int resultType, String message);
}
