/*
 * The download tips manager registers this listener for itself. All download callbacks do nothing,
 * and reportFinished sends event code 7 for a slot's payload through AdEventReporter with the
 * manager's context.
 */
package com.valsavel.connect.libs.adsbase.download;

import com.valsavel.connect.libs.adsbase.download.report.event.AdEventReporter;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.listener.DownloadListener;
import com.valsavel.connect.libs.task.DownloadTask;

/**
 * The manager's own listener; reports a finished ad download again on request.
 */
class AdDownloadCallback implements DownloadListener {

    final DownloadTipsManager manager;

    AdDownloadCallback(DownloadTipsManager manager) {
        this.manager = manager;
    }

    void reportFinished(AdSlot slot, AdCacheKey extra) {
        // The checks run in order, so a null slot or payload never reaches isValid. An invalid
        // payload sends nothing, and the extra key is never used.
        if (slot != null && slot.getPayload() != null && slot.getPayload().isValid()) {
            AdEventReporter.sendEvent(manager.getContext(), slot.getPayload(), 7);
        }
    }

    public void onProgress(DownloadTask task, long totalSize, long downloadedSize, int percent, long rate) {
    }

    public void onStart(DownloadTask task) {
    }

    public void onComplete(DownloadTask task) {
    }

    public void onPause(DownloadTask task) {
    }

    public void onCancel(DownloadTask task) {
    }

    public void onError(DownloadTask task) {
    }

    public void onStatus(int status) {
    }
}
