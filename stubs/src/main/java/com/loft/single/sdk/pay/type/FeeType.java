package com.loft.single.sdk.pay.type;

/** Stand-in for the UUPay SDK's fee types. */
public class FeeType {

	public static final int FEE_TYPE_PROPS = 1;
}
