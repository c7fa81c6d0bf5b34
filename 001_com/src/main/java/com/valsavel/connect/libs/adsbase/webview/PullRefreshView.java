/*
 * Puts a PlainWebView inside the pull-to-refresh base and builds it from the first two extra
 * arguments, cast to the config and the listener.
 */
package com.valsavel.connect.libs.adsbase.webview;

import android.content.Context;
import android.view.View;

import com.valsavel.connect.libs.adsbase.js.base.listener.AdListener;
import com.valsavel.connect.libs.adsbase.pullrefresh.PullToRefreshBase;
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

/**
 * 可下拉刷新的广告页面
 */
public class PullRefreshView extends PullToRefreshBase {

    public PullRefreshView(Context context, AdConfig config, AdListener listener) {
        super(context, config, listener);
    }

    @Override
    protected View createRefreshableView(Context context, Object... objects) {
        return new PlainWebView(context, (AdConfig) objects[0], (AdListener) objects[1]);
    }

    /**
     * 页面滚动到顶部时才能下拉
     */
    @Override
    protected boolean isReadyToRefresh() {
        // A pull starts only when the vertical scroll is exactly 0; any offset from the top, even
        // one pixel, blocks it.
        return refreshableView.getScrollY() == 0;
    }
}
