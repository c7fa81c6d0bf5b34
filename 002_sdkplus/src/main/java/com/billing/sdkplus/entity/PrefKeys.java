/*
 * Holds preference key names; "active_type" is also the preferences file name LeaderboardManager
 * passes to SharedPrefs.
 */
package com.billing.sdkplus.entity;

/**
 *
 * 首选项存放键名
 *
 */
public final class PrefKeys {
	private static String ACTIVE_TYPE_KEY = "active_type";
	
	private static String VERIFY_USED_CODE_KEY = "verify_used_code";
}
