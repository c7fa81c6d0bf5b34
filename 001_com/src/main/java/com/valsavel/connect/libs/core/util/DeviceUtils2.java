package com.valsavel.connect.libs.core.util;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils2 {

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
