/*
 * A WebView for ad pages that is also its own page-event listener: its WebViewClient is created
 * with this view as the WebUrlListener, and each page callback here updates a loading flag and
 * then passes the event on to the AdConfig's URL listener when one is set. When a page finishes,
 * cached scripts and stored data are loaded into the view before that listener is told. A
 * JavaScript bridge built from the config's host and callback is attached at construction, and
 * pause state is tracked alongside the WebView's own pause and resume.
 */
package com.valsavel.connect.libs.adsbase.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.valsavel.connect.bridge.JsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.base.listener.AdListener;
import com.valsavel.connect.libs.adsbase.js.webview.JsCacheManager;
import com.valsavel.connect.libs.adsbase.js.webview.JsStorage;
import com.valsavel.connect.libs.adsbase.web.WebViewUtils;
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebUrlListener;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebViewController;
import com.valsavel.connect.libs.common.codec.ByteCodec;

/**
 * 普通的广告页面：挂上JS桥，把页面事件转给配置中的监听者，页面加载完后注入缓存的脚本
 */
public class PlainWebView extends WebView implements WebViewController, WebUrlListener {

    private AdConfig config;
    private boolean  paused  = false;
    private boolean  loading = false;

    public PlainWebView(Context context, AdConfig config, AdListener listener) {
        super(context);
        this.config = config;
        setWebViewClient(WebViewUtils.createWebViewClient(this));
        setWebChromeClient(WebViewUtils.createChromeClient(context, config));
        WebViewUtils.configureSettings(context, getSettings());
        // JavaScript is switched on after the shared settings are applied, so it stays enabled
        // whatever configureSettings sets.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new WebBridge(config.getHost(), config.getCallback(), null, new JsCommandFactory(),
                new AdsCommandFactory()), ByteCodec.decode(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused follows the last onPause or onResume call, so isPaused can answer without asking
        // the WebView.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public View getCurrentView() {
        return this;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set here and cleared by onReceivedError or onPageFinished, so isLoading is true from a
        // page start until its end or its error.
        loading = true;
        if (config.getUrlListener() != null) {
            config.getUrlListener().onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loading = false;
        if (config.getUrlListener() != null) {
            config.getUrlListener().onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loading = false;
        // Both stores are called for this url before the listener's onPageFinished runs.
        JsCacheManager.getInstance().loadInto(getContext(), this, url);
        JsStorage.getInstance().loadInto(getContext(), this, url);
        if (config.getUrlListener() != null) {
            config.getUrlListener().onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no URL listener the WebView loads every url itself; otherwise the listener decides.
        return config.getUrlListener() != null && config.getUrlListener().shouldOverrideUrlLoading(view, url);
    }
}
