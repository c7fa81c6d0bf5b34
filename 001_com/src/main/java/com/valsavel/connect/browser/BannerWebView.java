/*
 * Wraps an AdWebView configured with itself as callback, chrome and URL listener and with the
 * controller as host. loadBanner sets the parameters, then either caches content and loads the url
 * or injects the script. onPageFinished reports the stored id to a LoadCallback, which in the
 * controller attaches the view.
 */
package com.valsavel.connect.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valsavel.connect.libs.util.log.ErrorLogger;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebChromeListener;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebUrlListener;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.webview.JsCacheManager;
import com.valsavel.connect.libs.adsbase.js.webview.JsStorage;
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;
import com.valsavel.connect.libs.adsbase.ui.webview.AdWebView;

public class BannerWebView implements WebChromeListener, WebUrlListener, JsSession {

    protected AdWebView webView;
    private Context context;
    protected String url;
    protected String html;
    protected String script;
    private LoadCallback listener;
    protected JsRequest loader;
    /**
     * The banner id passed back through onResult when a page finishes.
     */
    private int resultCode = 0;
    private String userAgent = "";
    private String referer = "";

    public BannerWebView(Context context, JsRequest fetcher) {
        this.context = context;
        loader = fetcher;
    }

    /**
     * Returns false when no web view exists yet or posting throws.
     */
    @Override
    public boolean post(Runnable runnable) {
        try {
            if (webView != null) {
                return webView.getCurrentView().post(runnable);
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    public void initWebView() {
        AdConfig config = new AdConfig();
        config.setMode(1);
        config.setCallback(this);
        config.setHost(loader);
        config.setChromeListener(this);
        config.setUrlListener(this);
        webView = new AdWebView(context, config);
        webView.getSettings().setCacheMode(1);
        webView.setEnableOffersJsFileLoader(false);
    }

    /**
     * The argument order differs from the controller's local names; loadBanner passes jsFallback
     * as script, placement as html and jsScript as url.
     */
    public void setParams(int resultCode, String userAgent, String referer, String script, String html, String url) {
        this.resultCode = resultCode;
        this.userAgent = userAgent;
        this.referer = referer;
        this.script = script;
        this.html = html;
        this.url = url;
    }

    public void loadUrl() {
        webView.loadUrl(url);
    }

    /**
     * Runs the script as a javascript: URL in whatever page the reused web view already holds, so
     * a page must have been loaded earlier.
     */
    public void loadScript() {
        webView.loadUrl("javascript:" + script);
    }

    @Override
    public JsResult2 clearHistory() {
        try {
            if (webView != null) {
                webView.clearHistory();
                return JsResult2.Success;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    protected void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * Both stores are keyed by url; a null or empty script or html is skipped.
     */
    public void cacheContent() {
        if (script != null && !script.equals("")) {
            JsCacheManager.getInstance().save(url, script);
        }
        if (html != null && !html.equals("")) {
            JsStorage.getInstance().save(url, html);
        }
    }

    public AdWebView getWebView() {
        return webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (listener != null) {
                listener.onResult(resultCode);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
