/*
 * Runnable that starts the package installer for a finished download's target file through the
 * manager's context. It does nothing when the file is absent and swallows any error, such as a
 * failed activity start.
 */
package com.valsavel.connect.libs.adsbase.download;

import android.content.Intent;
import android.net.Uri;

import com.valsavel.connect.libs.task.DownloadTask;

import java.io.File;

/**
 * Opens the installer for a downloaded APK.
 */
class PostDownloadTask implements Runnable {

    final DownloadTipsManager manager;

    final DownloadTask        task;

    PostDownloadTask(DownloadTipsManager manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    public void run() {
        try {
            File target = task.getTargetFile();
            if (target != null && target.exists()) {
                manager.getContext().startActivity(DownloadTip.installIntent(target.getPath()));
            }
        } catch (Throwable e) {
        }
    }
}
