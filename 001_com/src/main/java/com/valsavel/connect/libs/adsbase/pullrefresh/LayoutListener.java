/*
 * Runs once after the first global layout: it has the pull view recompute the header height and
 * the padding that hides it, then unregisters itself.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PullToRefreshBase refreshView;

    LayoutListener(final PullToRefreshBase refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onGlobalLayout() {
        this.refreshView.updateHeaderHeight();
        this.refreshView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
