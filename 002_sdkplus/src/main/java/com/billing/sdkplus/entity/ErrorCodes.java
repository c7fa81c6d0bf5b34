/*
 * Keeps error status codes as decimal strings whose digits match each field's name; the fields are
 * private and not final.
 */
package com.billing.sdkplus.entity;

/**
 *
 * 错误状态码
 *
 */
public final class ErrorCodes {
	private static String CODE_1 = "1";

	private static String CODE_2 = "2";

	private static String CODE_6 = "6";

	private static String CODE_9 = "9";

	private static String CODE_12 = "12";

	private static String CODE_13 = "13";

	private static String CODE_16 = "16";

	private static String CODE_17 = "17";

	private static String CODE_18 = "18";

	private static String CODE_21 = "21";

	private static String CODE_22 = "22";

	private static String CODE_23 = "23";

	private static String CODE_24 = "24";

	private static String CODE_25 = "25";

	private static String CODE_26 = "26";

	private static String CODE_27 = "27";

	private static String CODE_28 = "28";

	/**
	 * CODE_28_ALT also holds "28", the same value as CODE_28, so a comparison against either gives
	 * the same result.
	 */
	private static String CODE_28_ALT = "28";

	private static String CODE_29 = "29";

	private static String CODE_30 = "30";

	private static String CODE_31 = "31";

	private static String CODE_32 = "32";

	private static String CODE_33 = "33";

	private static String CODE_34 = "34";

	private static String CODE_35 = "35";

	private static String CODE_36 = "36";

	private static String CODE_37 = "37";

	private static String CODE_38 = "38";

	private static String CODE_39 = "39";

	/**
	 * The codes skip numbers: after 39 the next one is 41.
	 */
	private static String CODE_41 = "41";
}
