package com.valsavel.connect.libs.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {

    /**
     * 包信息，未安装时为 null
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable t) {
            return null;
        }
    }
}
