/*
 * Runs on the Timer's thread, and each tick only posts a RefreshProgressRunnable to TaskExecutor,
 * where the view text changes. startTime and interpolator live here and are shared by every tick
 * of one progress run.
 */
package com.valsavel.connect.libs.adsbase.webview;

import android.view.animation.DecelerateInterpolator;

import com.valsavel.connect.libs.core.util.TaskExecutor;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

    final AdWebView adWebView;
    long                            startTime = -1;
    DecelerateInterpolator          interpolator;

    public RefreshTimerTask(AdWebView adWebView) {
        super();
        this.adWebView = adWebView;
        interpolator = new DecelerateInterpolator();
    }

    @Override
    public void run() {
        TaskExecutor.getInstance().post(new RefreshProgressRunnable(this));
    }

}
