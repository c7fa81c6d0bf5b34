/*
 * Runnable that launches an app through AppLaunchUtil with a package name, position id and URL
 * captured at construction; ShowAdActivityHandler queues it on AsyncRunner's background path when
 * the request's launch flag is 1.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.ad;

import android.app.Activity;

import com.valsavel.connect.libs.core.util.AppLaunchUtil;

class ActivityAdRunnable implements Runnable {

    final ShowAdActivityHandler handler;
    final Activity activity;
    final String packageName;
    final String placementId;
    final String url;

    ActivityAdRunnable(ShowAdActivityHandler handler, Activity activity, String packageName, String placementId, String url) {
        this.handler = handler;
        this.activity = activity;
        this.packageName = packageName;
        this.placementId = placementId;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Uses the activity's application context rather than the activity itself; any
            // exception from the launch is caught and dropped, so the caller never learns whether
            // it worked.
            AppLaunchUtil.launchApp(this.activity.getApplicationContext(), packageName, placementId, url);
        } catch (Exception e) {
            ;
        }

    }
}
