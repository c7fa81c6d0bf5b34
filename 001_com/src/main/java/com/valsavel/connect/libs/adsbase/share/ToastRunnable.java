/*
 * Deferred toast task posted by Toaster. It captures the context, text and gravity and builds the
 * toast only when it runs.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.tip.ToastMaker;

final class ToastRunnable implements Runnable {

    final Context context;
    final String  message;
    final int     gravity;

    ToastRunnable(Context context, final String message, final int gravity) {
        this.context = context;
        this.message = message;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        new ToastMaker(context).show(message, 1, 0, gravity);
    }

}
