/*
 * Background first step: builds the layout, then posts ShowAdRunnable to the main looper so show
 * runs on the UI thread, even after a failed build.
 */
package com.valsavel.connect.spot;

import android.os.Handler;
import android.os.Looper;

class PrepareAdRunnable implements Runnable {

    final AdSpotDialog adDialog;

    PrepareAdRunnable(AdSpotDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void run() {
        adDialog.buildLayout();
        new Handler(Looper.getMainLooper()).post(new ShowAdRunnable(this));
    }
}
