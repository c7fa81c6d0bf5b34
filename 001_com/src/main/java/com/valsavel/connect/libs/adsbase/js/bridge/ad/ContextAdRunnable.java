/*
 * Runnable counterpart for callers with a plain Context: ShowAdHandler builds it when its close
 * flag is 1 and hands it to AsyncRunner, and run() forwards the captured package name, position id
 * and URL to AppLaunchUtil.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.ad;

import android.content.Context;

import com.valsavel.connect.libs.core.util.AppLaunchUtil;

class ContextAdRunnable implements Runnable {

    final ShowAdHandler handler;
    final Context context;
    final String packageName;
    final String placementId;
    final String url;

    ContextAdRunnable(ShowAdHandler handler, Context context, String packageName, String placementId, String url) {
        this.handler = handler;
        this.context = context;
        this.packageName = packageName;
        this.placementId = placementId;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Passes the stored context straight through; exceptions are caught and dropped so the
            // background task ends quietly.
            AppLaunchUtil.launchApp(this.context, packageName, placementId, url);
        } catch (Exception e) {
            ;
        }

    }
}
