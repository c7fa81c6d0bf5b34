/*
 * Looks up an installed package through the package manager and turns every failure, including a
 * missing package, into null. Callers therefore test installation or read the first signing
 * certificate with a plain null check.
 */
package com.valsavel.connect.libs.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 第一个签名证书，未安装或没有签名时为 null
     */
    public static AppSignature findSignature(Context context, String packageName) {
        try {
            // An empty signatures array throws on index 0 and lands in the catch, so it also
            // yields null.
            return new AppSignature(context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
        } catch (Throwable t) {
            return null;
        }
    }
}
