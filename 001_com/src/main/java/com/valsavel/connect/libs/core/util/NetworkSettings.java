/*
 * Opens the system wireless settings screen; the new-task flag lets a non-activity context such as
 * the application start it.
 */
package com.valsavel.connect.libs.core.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统的网络设置
 */
public class NetworkSettings {

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
