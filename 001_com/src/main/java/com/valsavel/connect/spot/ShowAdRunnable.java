/*
 * Main-thread second step: calls show on the dialog reached through the PrepareAdRunnable that
 * posted it.
 */
package com.valsavel.connect.spot;

class ShowAdRunnable implements Runnable {

    final PrepareAdRunnable prepareAdRunnable;

    ShowAdRunnable(PrepareAdRunnable prepareAdRunnable) {
        this.prepareAdRunnable = prepareAdRunnable;
    }

    @Override
    public void run() {
        prepareAdRunnable.adDialog.show();
    }
}
