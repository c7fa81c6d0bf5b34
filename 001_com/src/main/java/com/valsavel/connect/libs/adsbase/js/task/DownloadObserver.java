/*
 * Adapts BaseFileCache for AppInfoCollector, which uses it only to locate cached APK files. Every
 * download lifecycle callback here has an empty body, so downloads started through this cache
 * report no progress, completion or errors back to the collector.
 */
package com.valsavel.connect.libs.adsbase.js.task;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.cache.BaseFileCache;
import com.valsavel.connect.libs.task.DownloadTask;

class DownloadObserver extends BaseFileCache {
    final AppInfoCollector collector;

    public DownloadObserver(AppInfoCollector collector, Context context) {
        super(context);
        this.collector = collector;
    }

    @Override
    protected void onStart(DownloadTask task) {
    }

    protected void onDownloadProgress(DownloadTask task) {
    }

    @Override
    protected void onPause(DownloadTask task) {
    }

    @Override
    protected void onComplete(DownloadTask task) {
    }

    @Override
    protected void onError(DownloadTask task) {
    }

    @Override
    protected void onCancel(DownloadTask task) {
    }
}
