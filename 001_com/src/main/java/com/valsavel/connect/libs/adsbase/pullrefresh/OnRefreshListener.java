/*
 * Callback told, with the pull view itself, that a refresh has begun.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

public interface OnRefreshListener {

    public void onRefresh(final PullToRefreshBase refreshView);
}
