/*
 * Runnable that, when run, reports an unzip error to the Unzipper's listener, skipping a null
 * listener.
 */
package com.valsavel.connect.libs.core.util.unzip;

class ErrorNotifier implements Runnable {

    final Unzipper unzipper;

    ErrorNotifier(Unzipper unzipper) {
        this.unzipper = unzipper;
    }

    @Override
    public void run() {
        if (unzipper.listener != null) {
            unzipper.listener.onError();
        }
    }

}
