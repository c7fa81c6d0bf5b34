/*
 * Animates the view's scrollY from fromY to toY by reposting itself on the view every 8 ms, easing
 * with a DecelerateInterpolator. The first frame only records the start time, and later frames
 * place the view along the curve. While it runs it holds the view's scrolling flag, and stop()
 * cancels pending frames.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollRunnable implements Runnable {

    private boolean              running;
    private long                 startTime;
    private final long           duration;
    private int                  currentY;
    private final int            fromY;
    private final int            toY;
    private final int            distance;
    private final Interpolator   interpolator;

    final PullToRefreshBase refreshView;

    public ScrollRunnable(final PullToRefreshBase refreshView, int fromY, int toY, long duration) {
        this.refreshView = refreshView;
        this.currentY = -1;
        this.running = true;
        this.startTime = -1L;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
        this.distance = this.fromY - this.toY;
        this.interpolator = new DecelerateInterpolator();
    }

    public void stop() {
        this.running = false;
        this.refreshView.removeCallbacks(ScrollRunnable.this);
    }

    public void run() {
        // A zero or negative duration jumps straight to the target and leaves the scrolling flag
        // unchanged.
        if (this.duration <= 0) {
            this.refreshView.scrollTo(0, this.toY);
        } else {
            this.refreshView.scrolling = true;

            if (this.startTime == -1L) {
                this.startTime = System.currentTimeMillis();
            } else {

                // Progress is in thousandths, clamped to 0..1000. With duration 150, 75 ms gives
                // 500, the default curve maps 0.5 to 0.75, and a scroll from 0 to -120 (distance
                // 120) lands at -90.
                final long elapsed = Math.max(Math.min(((System.currentTimeMillis() - this.startTime) * 1000L) / this.duration, 1000L), 0L);
                final int offset = Math.round(this.interpolator.getInterpolation(elapsed / 1000f) * this.distance);
                this.currentY = this.fromY - offset;
                this.refreshView.scrollTo(0, this.currentY);
            }

            if (this.running && this.toY - this.currentY != 0) {
                this.refreshView.postDelayed(ScrollRunnable.this, 8L);
            } else {
                this.refreshView.scrolling = false;
            }
        }

    }

}
