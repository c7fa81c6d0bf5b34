/*
 * Holds payment status codes as strings.
 */
package com.billing.sdkplus.entity;

/**
 *
 * 支付状态码
 *
 */
public final class PayStatusCodes {
	//支付成功状态码
	private static String PAY_SUCCEED = "0";
	
	//支付失败状态码
	private static String PAY_FAILED = "1";
	
	//支付取消状态码
	private static String PAY_CANCELLED = "2";
	
	/**
	 * HL and FL hold "0" and "1", the same values as PAY_SUCCEED and PAY_FAILED.
	 */
	private static String HL = "0";
	
	private static String FL = "1";
}
