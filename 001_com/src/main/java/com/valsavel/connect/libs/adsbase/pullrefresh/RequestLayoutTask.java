/*
 * Posted from onSizeChanged so the pull view requests layout after the size-change pass returns.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

class RequestLayoutTask implements Runnable {

    final PullToRefreshBase refreshView;

    RequestLayoutTask(final PullToRefreshBase refreshView) {
        this.refreshView = refreshView;
    }

    public void run() {
        this.refreshView.requestLayout();
    }

}
