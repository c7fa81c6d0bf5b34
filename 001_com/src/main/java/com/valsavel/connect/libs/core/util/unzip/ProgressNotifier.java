/*
 * Runnable holding one progress percentage that hands it to the Unzipper's listener when run,
 * doing nothing if that listener is null.
 */
package com.valsavel.connect.libs.core.util.unzip;

class ProgressNotifier implements Runnable {

    final Unzipper unzipper;
    final int progress;

    ProgressNotifier(Unzipper unzipper, int progress) {
        this.unzipper = unzipper;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (unzipper.listener != null) {
            unzipper.listener.onProgress(progress);
        }
    }

}
