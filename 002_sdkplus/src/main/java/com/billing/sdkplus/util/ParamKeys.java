/*
 * Holds JSON and request key-name strings as private static fields, together with an HttpUtil
 * field. The only constructor is private, so no other class can create an instance, and the
 * constructor does not store its argument.
 */
package com.billing.sdkplus.util;

public final class ParamKeys {
	private HttpUtil httpHelper;
	private static String keyCode = "code";
	private static String keyData = "data";
	private static String keyUid = "uid";
	private static String keyMessage = "message";
	private static String keyList = "list";
	private static String keyOwn = "own";
	private static String keyOrder = "order";
	private static String keyUname = "uname";
	private static String keyScore = "score";
	private static String keyPhone = "phone";
	private static String keyL = "l";
	private static String keyS = "s";
	private static String keyType = "type";
	private static String keyU = "u";
	private static String keyOrderId = "order_id";
	private static String  keyNotifyUrl = "notify_url";
	private static String keySdkId = "sdk_id";

	private ParamKeys(HttpUtil httpHelper) {
	}

}
