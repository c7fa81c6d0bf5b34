/*
 * Starts an app by package name as a new task, and falls back to opening a URL when the app has no
 * launch intent. openApp can instead send a view intent for a scheme to the package.
 */
package com.valsavel.connect.libs.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valsavel.connect.libs.util.StringUtils;

/**
 * 打开应用：已安装时启动它，否则打开给出的地址
 */
public class AppLaunchUtil {

    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean launchApp(Context context, String packageName, String placementId, String url) {
        Intent intent = getLaunchIntent(context, packageName);
        if (intent == null) {
            if (StringUtils.isBlank(url)) {
                return false;
            }
            // Reached only when the package gives no launch intent. A blank url has already
            // returned false before this point.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * type 0 启动应用，其他以scheme打开应用内的页面
     */
    public static boolean openApp(Context context, String packageName, int type, String scheme) {
        try {
            Intent intent;
            // type 0 uses the launch intent and ignores scheme; any other type uses scheme and
            // needs the package to handle it.
            if (type == 0) {
                intent = getLaunchIntent(context, packageName);
            } else {
                // setPackage limits the view intent to that app. If the app has no matching
                // activity, startActivity throws and the catch returns false.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).setPackage(packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
