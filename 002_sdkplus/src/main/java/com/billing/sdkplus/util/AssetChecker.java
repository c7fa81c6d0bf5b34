/*
 * Checks whether a named file exists in the app's assets by trying to open it. The class also
 * holds a set of JSON key-name strings and an HttpUtil field, which the method here does not read.
 */
package com.billing.sdkplus.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetChecker {
	HttpUtil httpHelper;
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
	private static String keyNotifyUrl = "notify_url";
	private static String keySdkId = "sdk_id";

	public AssetChecker() {
	}

	private AssetChecker(HttpUtil httpHelper) {
	}

	/* 判断assets文件是否存在 */
	public static boolean assetExists(Context context, String name) {
		boolean assetExist;
		// 取得assets文件夹下的所有资源
		AssetManager assetManager = context.getAssets();
		InputStream is;
		// Opening the file is the existence test. A missing asset makes open throw IOException,
		// which yields false. On success the stream is closed at once, because only the outcome
		// matters.
		try {
			is = assetManager.open(name);
			is.close();
			assetExist = true;
		} catch (IOException e) {
			// This also prints a stack trace for the ordinary case of a missing asset, not only
			// for real I/O errors.
			e.printStackTrace();
			assetExist = false;
		}
		return assetExist;
	}

}
