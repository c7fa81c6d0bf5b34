/*
 * Runnable that delivers one status code to one listener, so notifyOthers can run each listener's
 * onStatus as a separate executor task instead of inside its loop.
 */
package com.valsavel.connect.libs.adsbase.download;

import com.valsavel.connect.libs.listener.DownloadListener;

class ListenerTask implements Runnable {

    final DownloadTipsManager manager;

    final DownloadListener    listener;

    final int                 status;

    ListenerTask(DownloadTipsManager manager, DownloadListener listener, int status){
        this.manager = manager;
        this.listener = listener;
        this.status = status;
    }

    public void run() {
        listener.onStatus(status);
    }

}
