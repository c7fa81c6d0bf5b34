/*
 * Computes the overlay percentage from the time since its task first ran, eased over 10 seconds
 * and capped at 99.
 */
package com.valsavel.connect.libs.adsbase.webview;

import com.valsavel.connect.libs.adsbase.res.TextResources;

class RefreshProgressRunnable implements Runnable {

    final RefreshTimerTask task;

    RefreshProgressRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The clock starts at the first execution, not when the timer was scheduled.
        if (task.startTime == -1) {
            task.startTime = System.currentTimeMillis();
        }
        long millis;
        millis = System.currentTimeMillis() - task.startTime;
        // After 10 s updates stop and the last shown value stays.
        if (millis >= 10000L) {
            return;
        }
        float normalizedTime = (float) millis / 10000F;
        // With the default DecelerateInterpolator, 1-(1-t)^2, 5000 ms gives t=0.5 and 75%. At 9500
        // ms the value 99.75 rounds to 100 and is capped to 99.
        int progress = Math.min(99, Math.round(task.interpolator.getInterpolation(normalizedTime) * 100F));
        if (task.adWebView.progressView != null) {
            task.adWebView.progressView.setText((new StringBuilder()).append(TextResources.getLoadingText()).append(" ")
                    .append(progress).append("%").toString());
        }
    }
}
