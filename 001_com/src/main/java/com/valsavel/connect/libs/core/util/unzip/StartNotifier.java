/*
 * Runnable that calls onStart on the Unzipper's listener when run, reading the field then and
 * skipping a null one.
 */
package com.valsavel.connect.libs.core.util.unzip;

class StartNotifier implements Runnable {

    final Unzipper unzipper;

    StartNotifier(Unzipper unzipper) {
        this.unzipper = unzipper;
    }

    @Override
    public void run() {
        if (unzipper.listener != null) {
            unzipper.listener.onStart();
        }
    }

}
