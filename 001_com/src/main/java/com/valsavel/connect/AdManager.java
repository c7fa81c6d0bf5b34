/*
 * Holds the single SDK entry object. init stores the app id, secret and debug flag in AppConfig.
 */
package com.valsavel.connect;

import android.content.Context;

import com.valsavel.connect.libs.util.config.AppConfig;

/**
 * 广告SDK入口：保存应用号、密钥与调试开关
 */
public class AdManager {

    private static AdManager instance;

    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context instead of the caller's, so the static instance does
            // not hold on to an Activity.
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each value is written to AppConfig on every call.
     */
    public void init(String appId, String appSecret, boolean debug) {
        AppConfig.setAppKey(context, appId);
        AppConfig.setAppSecret(context, appSecret);
        AppConfig.setDebug(debug);
    }

    /**
     * 下载提示是否显示在通知栏（没有设置项，始终显示）
     */
    public static boolean isDownloadTipsDisplayOnNotification() {
        return true;
    }
}
