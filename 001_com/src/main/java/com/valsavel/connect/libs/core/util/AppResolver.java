/*
 * Looks up an installed package and keeps its display label and icon resource id.
 */
package com.valsavel.connect.libs.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Label and icon of an installed package.
 */
public class AppResolver {

    private String label;
    private int iconRes;

    /**
     * Throws NameNotFoundException when the package is not installed.
     */
    public static AppResolver resolve(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        AppResolver resolver = new AppResolver();
        resolver.label = String.valueOf(pm.getApplicationLabel(info));
        resolver.iconRes = info.icon;
        return resolver;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}
