/*
 * Drives one status bar notification per download id through a single reused Notification.Builder,
 * so later calls keep the title, icon and intent set earlier. Progress and paused states are
 * ongoing. Completed, status and message states can be dismissed, and the completed state opens
 * the APK installer.
 */
package com.valsavel.connect.libs.adsbase.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;

import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.adsbase.res.AdStrings;

import java.io.File;

/**
 * The status bar notification of one ad download; every call replaces the notification of its id.
 */
class DownloadTip {

    private Context              context;
    private int                  id;
    private Notification.Builder builder;

    /**
     * The builder is created once here and each state method changes only some fields, so a ticker
     * set by showMessage stays on later updates.
     */
    DownloadTip(Context context, AdSlot slot, int id) {
        this.context = context;
        this.id = id;
        builder = new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle(slot.getTitle());
        builder.setWhen(System.currentTimeMillis());
    }

    static Intent installIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.fromFile gives a file URI, and the APK MIME type is the type the package installer
        // handles.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK is required because the intent is started from non-activity contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    void updateProgress(int percent, long rate) {
        // percent is measured against a max of 100, so 45 fills the bar to 45%. rate is formatted
        // by Formatter.formatFileSize with "/s" appended.
        builder.setProgress(100, percent, false);
        builder.setSubText(Formatter.formatFileSize(context, rate) + "/s");
        show(AdStrings.getDownloadingText(), true);
    }

    void showPaused() {
        // The bar becomes indeterminate while paused; the last percent is not kept.
        builder.setProgress(100, 0, true);
        show(AdStrings.getDownloadingText(), true);
    }

    void showCompleted(String path) {
        // A max of 0 removes the progress bar.
        builder.setProgress(0, 0, false);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setAutoCancel(true);
        // The notification id doubles as the PendingIntent request code, which keeps each
        // download's intent distinct.
        builder.setContentIntent(PendingIntent.getActivity(context, id, installIntent(path), PendingIntent.FLAG_IMMUTABLE));
        show(AdStrings.getCompletedText(), false);
    }

    void showStatus(String text) {
        builder.setProgress(0, 0, false);
        show(text, false);
    }

    void showMessage(String text) {
        builder.setTicker(text);
        showStatus(text);
    }

    private void show(String text, boolean ongoing) {
        try {
            builder.setContentText(text);
            builder.setOngoing(ongoing);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        } catch (Throwable e) {
        }
    }
}
