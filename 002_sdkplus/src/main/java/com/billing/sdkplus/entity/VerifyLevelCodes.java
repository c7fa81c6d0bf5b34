/*
 * Verification level codes held as private, non-final static strings: "1" to "4" for levels, plus
 * two more.
 */
package com.billing.sdkplus.entity;

/**
 *
 * 认证等级码表
 *
 */
public final class VerifyLevelCodes {
	//1级
	private static String VERIFY_LEVEL_1 = "1";
	
	//2级
	private static String VERIFY_LEVEL_2 = "2";
	
	//3级
	private static String VERIFY_LEVEL_3 = "3";
	
	//4级
	private static String VERIFY_LEVEL_4 = "4";
	
	/**
	 * Holds "8", outside the 1 to 4 sequence.
	 */
	private static String CODE_8_ALT = "8";
	
	private static String CODE_9_ALT = "9";
}
