/*
 * Loads a raw HTML string into an AdWebView set up the same way as BannerWebView. When the page
 * finishes, it reports the stored id to a ViewCallback, which in the controller moves on to the
 * normal banner load.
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
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;
import com.valsavel.connect.libs.adsbase.ui.webview.AdWebView;

public class HtmlBannerView implements WebChromeListener, WebUrlListener, JsSession {

    protected AdWebView webView;
    private Context context;
    protected String html;
    private ViewCallback listener;
    protected JsRequest loader;
    /**
     * The banner id passed back through onPageLoaded.
     */
    private int resultCode = 0;
    private String title = "";
    private String referer = "";

    public HtmlBannerView(Context context, JsRequest fetcher) {
        this.context = context;
        loader = fetcher;
    }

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
     * The controller passes sourceUrl as title, html as referer and extraData as html; loadHtml
     * uses only html.
     */
    public void setParams(int resultCode, String title, String referer, String html) {
        this.resultCode = resultCode;
        this.title = title;
        this.referer = referer;
        this.html = html;
    }

    public void loadHtml() {
        // Loads with an empty base URL and history URL, declared as UTF-8 HTML.
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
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

    protected void setListener(ViewCallback listener) {
        this.listener = listener;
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
                listener.onPageLoaded(resultCode);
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
