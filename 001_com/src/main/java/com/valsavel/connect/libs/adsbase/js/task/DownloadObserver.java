package com.valsavel.connect.libs.adsbase.js.task;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.cache.BaseFileCache;
import com.valsavel.connect.libs.task.DownloadTask;

class DownloadObserver extends BaseFileCache {
    final AppInfoCollector getCollector;

    public DownloadObserver(AppInfoCollector collector, Context context) {
        super(context);
        this.getCollector = collector;
    }

    @Override
    protected void onDownloadStarted(DownloadTask task) {
    }

    @Override
    protected void onDownloadProgress(DownloadTask task) {
    }

    @Override
    protected void onDownloadPaused(DownloadTask task) {
    }

    @Override
    protected void onDownloadCompleted(DownloadTask task) {
    }

    @Override
    protected void onDownloadFailed(DownloadTask task) {
    }

    @Override
    protected void onDownloadCancelled(DownloadTask task) {
    }
}
