/*
 * Posted by show with a one-second delay; adds the dialog's close button to its root layout and
 * slides it in over 500 ms. It does nothing when the overlay was already dismissed, because
 * dismissView nulls rootLayout, or when no close button was created. The slide-in is skipped below
 * API 14, and any exception is swallowed so a late run cannot crash the UI thread.
 */
package com.valsavel.connect.spot;

import android.os.Build;

import com.valsavel.connect.cache.SpotAnimations;

class ShowCloseButtonRunnable implements Runnable {

    final AdSpotDialog adDialog;

    ShowCloseButtonRunnable(AdSpotDialog adDialog) {
        this.adDialog = adDialog;
    }

    @Override
    public void run() {
        try {
            if (adDialog.rootLayout != null) {
                if (adDialog.closeButton != null) {
                    adDialog.rootLayout.addView(adDialog.closeButton);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        try {
                            if (adDialog.adImageView != null) {
                                // The slide-in runs only while the image view still exists.
                                SpotAnimations.slideIn(adDialog.context,
                                        adDialog.closeButton,
                                        500L);
                            }
                        }  catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
