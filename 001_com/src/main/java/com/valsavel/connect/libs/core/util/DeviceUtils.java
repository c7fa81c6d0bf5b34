/*
 * Checks device state: whether an su binary exists at any of eight fixed paths, whether USB
 * debugging is on in the global settings, and whether this process holds the overlay permission.
 * It also fetches the activity and window system services.
 */
package com.valsavel.connect.libs.core.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.File;

/**
 * 设备状态：root与调试
 */
public class DeviceUtils {

    private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su", "/su/bin/su" };

    public static boolean isRooted(Context context) {
        // The first path found ends the check with true; a binary at any other path reads as not
        // rooted.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUsbDebugEnabled(Context context) {
        // A missing setting reads as 0, so only the value 1 counts as enabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static boolean isAdbEnabled(Context context) {
        // Gives the same answer as isUsbDebugEnabled.
        return isUsbDebugEnabled(context);
    }

    public static boolean hasAlertWindowPermission(Context context) {
        // The permission is checked for this process's own pid and uid.
        return context.checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
