/*
 * Loads an ABrowser's placement into its AdWebView, choosing POST or GET from the placement's
 * state.
 */
package com.valsavel.connect.libs.adsbase.browser.launcher;

import com.valsavel.connect.ABrowser;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;
import com.valsavel.connect.libs.adsbase.webview.AdWebView;

import org.apache.http.util.EncodingUtils;

/**
 * 在应用内浏览器中加载广告位的页面
 */
public class BrowserLauncher {

    private ABrowser browser;

    private BrowserLauncher(ABrowser browser) {
        this.browser = browser;
    }

    /**
     * Wraps the given browser without checks, so a null browser fails only when start reads its
     * placement.
     */
    public static BrowserLauncher from(ABrowser browser) {
        return new BrowserLauncher(browser);
    }

    /**
     * 状态2且有跟踪id时以POST发送它，否则GET广告位的地址
     */
    public void start() {
        AdPlacement placement = browser.getPlacement();
        AdWebView webView = browser.getWebView();
        // POST needs all three conditions. A state-2 placement without a tracking id falls through
        // to a GET of the same resolved URL.
        if (placement.getState() == 2 && placement.getTrackingId() != null && placement.getResolvedUrl() != null) {
            webView.postUrl(placement.getResolvedUrl(), EncodingUtils.getBytes(placement.getTrackingId(), "BASE64"));
        } else {
            webView.loadUrl(placement.getResolvedUrl());
        }
    }
}
