package com.sdk.commplatform.entry;

/** Stand-in for the Huawei game pay platform's order query result. */
public class PayResultInfo {

	public String goodsId;
}
