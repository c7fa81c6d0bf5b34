package com.valsavel.connect.libs.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

public class DeviceUtils2 {

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
