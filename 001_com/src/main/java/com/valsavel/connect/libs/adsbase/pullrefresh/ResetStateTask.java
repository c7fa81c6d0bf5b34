/*
 * Posted 150 ms after a refresh completes, returning the header to its reset look as the 150 ms
 * scroll back finishes.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

class ResetStateTask implements Runnable {

    final PullToRefreshBase refreshView;

    ResetStateTask(final PullToRefreshBase refreshView) {
        this.refreshView = refreshView;
    }

    public void run() {
        this.refreshView.headerLayout.setState(RefreshState.RESET);
    }

}
