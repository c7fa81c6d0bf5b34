/*
 * Posted by startRefresh: when a header exists it scrolls the header fully into view, then begins
 * refreshing, which also notifies any listener.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

class RefreshTask implements Runnable {

    final PullToRefreshBase refreshView;

    RefreshTask(final PullToRefreshBase refreshView) {
        this.refreshView = refreshView;
    }

    public void run() {
        if (null != this.refreshView.headerLayout) {
            this.refreshView.smoothScrollTo(-this.refreshView.headerHeight);
        }

        this.refreshView.beginRefreshing();
    }

}
