/*
 * Holds type codes as the strings "1" to "5", each in a private static field.
 */
package com.billing.sdkplus.entity;

/**
 *
 * 类型码表
 *
 */
public final class TypeCodes {
	private static String TYPE_1 = "1";
	
	private static String TYPE_2 = "2";
	
	private static String TYPE_3 = "3";
	
	private static String TYPE_4 = "4";
	
	private static String TYPE_5 = "5";
}
