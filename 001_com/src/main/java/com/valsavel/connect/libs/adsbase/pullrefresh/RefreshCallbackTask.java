/*
 * Posted by beginRefreshing 150 ms ahead; it calls the view's refresh listener, read at run time,
 * with that view.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

class RefreshCallbackTask implements Runnable {

    final PullToRefreshBase refreshView;

    RefreshCallbackTask(final PullToRefreshBase refreshView) {
        this.refreshView = refreshView;
    }

    public void run() {
        this.refreshView.refreshListener.onRefresh(this.refreshView);
    }

}
