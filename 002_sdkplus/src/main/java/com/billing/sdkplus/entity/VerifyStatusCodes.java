/*
 * Verification status codes as private static strings: "0" for none, then levels "1" to "4".
 */
package com.billing.sdkplus.entity;

/**
 *
 * 认证状态码
 *
 */
public final class VerifyStatusCodes {
	/**
	 * Zero marks no verification.
	 */
	private static String VERIFY_NONE = "0";
	
	//认证等级3
	private static String VERIFY_LEVEL_3 = "3";
	
	//认证等级1
	private static String VERIFY_LEVEL_1 = "1";
	
	//认证等级2
	private static String VERIFY_LEVEL_2 = "2";
	
	//认证等级4
	private static String VERIFY_LEVEL_4 = "4";
	
	/**
	 * These four repeat the values "1" to "4" of the level fields above under separate names.
	 */
	private static String RZ_ONE = "1";
	
	private static String RZ_TWO = "2";
	
	private static String RZ_THREE = "3";
	
	private static String RZ_FOUR = "4";
}
