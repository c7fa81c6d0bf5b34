/*
 * Wraps one web view controller in a RelativeLayout with a percentage progress overlay and an
 * error panel. Page callbacks pass through this object before they reach an optional
 * WebClientListener. Construction flag 0x20 builds a PullRefreshView and uses its refreshable
 * view; without it a PlainWebView is used. Flag 0x40 registers with NetworkMonitor, and loadUrl,
 * postUrl or reload called while offline is stored in a single PendingLoad instead of running. The
 * overlay is driven by a Timer whose RefreshTimerTask posts a RefreshProgressRunnable every 30 ms
 * until stopProgress cancels it. Those helpers read progressView from this object.
 */
package com.valsavel.connect.libs.adsbase.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.valsavel.connect.libs.core.util.NetworkSettings;
import com.valsavel.connect.libs.core.util.TaskExecutor;
import com.valsavel.connect.libs.adsbase.res.TextResources;
import com.valsavel.connect.libs.adsbase.ui.webview.base.ClickTracker;
import com.valsavel.connect.libs.adsbase.ui.webview.base.NetworkMonitor;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebChromeListener;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebClientListener;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebUrlListener;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebViewController;
import com.valsavel.connect.libs.adsbase.js.base.listener.AdListener;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.callback.JsMessageListener;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.pullrefresh.OnRefreshListener;
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

import java.util.Timer;

public class AdWebView implements View.OnClickListener, WebViewController, WebChromeListener, WebUrlListener, JsSession {

    private Context                 context;
    private JsMessageListener       messageListener;
    private int                     flags;
    private RelativeLayout          container;
    private PullRefreshView         refreshView;
    private WebViewController       webView;
    private ErrorView               errorView;
    ProgressView                    progressView;
    private WebClientListener       listener;
    private Timer                   refreshTimer;
    private PendingLoad             pendingLoad;

    /**
     * The last URL handed to the inner view by loadUrl or postUrl. Offline deferral and reload
     * leave it unchanged.
     */
    String                          currentUrl;

    /**
     * loadFinished is set true only by onReceivedError and reset to false when a new load starts;
     * onPageFinished does not touch it. loading becomes true in onPageStarted and false on finish,
     * on error, or on a new load request.
     */
    boolean                         loadFinished    = false;
    boolean                         loading         = false;
    /**
     * Keeps startProgress from running a second timer; only stopProgress clears it.
     */
    boolean                         progressRunning = false;
    private boolean                 monitorsNetwork = false;

    public AdWebView(final Context context, final JsRequest host, final int flags,
                     final JsMessageListener messageListener, final String url, final String data, final int flags2,
                     final AdListener adListener, final OnRefreshListener refreshListener) {
        this.context = context;
        this.messageListener = messageListener;
        // The flags2 parameter is not used: the 0x40 checks in onClick test the construction flags.
        this.flags = flags;
        // getCurrentView hands out this container. The progress and error views are added after
        // the web view and brought to front, so they draw above it.
        container = new RelativeLayout(this.context);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final AdConfig config = new AdConfig();
        config.setMode(flags);
        config.setCallback(this);
        config.setChromeListener(this);
        config.setUrlListener(this);
        config.setUrl(url);
        config.setData(data);
        config.setHost(host);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 0x40: 监听网络状态，网络未连接时暂缓加载
        if ((flags & 0x40) != 0) {
            // Network monitoring (0x40) gates offline deferral; the pull-to-refresh view is 0x20.
            monitorsNetwork = true;
            // Only done with flag 0x40; monitorsNetwork mirrors this choice for the load and
            // callback methods.
            NetworkMonitor.getInstance().addListener(this);
        } else {
            monitorsNetwork = false;
        }
        // 0x20: 下拉刷新
        if ((flags & 0x20) != 0) {
            refreshView = new PullRefreshView(this.context, config, adListener);
            if (refreshListener != null) {
                refreshView.setOnRefreshListener(refreshListener);
            }
            webView = (WebViewController) refreshView.getRefreshableView();
            container.addView(refreshView, params);
            // In pull-to-refresh mode the view stays hidden until the first online loadUrl,
            // postUrl or reload makes it visible.
            refreshView.setVisibility(View.GONE);
        } else {
            webView = new PlainWebView(this.context, config, adListener);
            // Cookie acceptance is switched on only in this plain-view branch.
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            container.addView(webView.getCurrentView(), params);
        }
        progressView = new ProgressView(this.context);
        // Starts as the loading label plus " 0%"; RefreshProgressRunnable later rewrites the text
        // with the current percentage.
        progressView.setText((new StringBuilder()).append(TextResources.getLoadingText()).append(" ").append("0%")
                .toString());
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(progressView, progressParams);
        progressView.bringToFront();
        errorView = new ErrorView(context);
        container.addView(errorView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Both buttons share onClick, which tells them apart by identity.
        errorView.getRetryButton().setOnClickListener(this);
        errorView.getSettingsButton().setOnClickListener(this);
        errorView.bringToFront();
        errorView.setVisibility(View.GONE);
    }

    /**
     * Does nothing while progress is already running. Any leftover timer is cancelled first, and
     * each start creates a new RefreshTimerTask, so the percentage clock restarts from zero.
     */
    private void startProgress() {
        if (progressView != null && !progressRunning) {
            progressView.setVisibility(View.VISIBLE);
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
            refreshTimer = new Timer();
            progressRunning = true;
            // The first tick runs at once, then one every 30 ms.
            refreshTimer.schedule(new RefreshTimerTask(this), 0L, 30L);
        }
    }

    /**
     * Works even when no timer exists. It hides the overlay and clears progressRunning so the next
     * startProgress can begin again.
     */
    private void stopProgress() {
        if (progressView != null) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
            progressView.setVisibility(View.GONE);
            progressRunning = false;
        }
    }

    @Override
    public void onProgressChanged(final WebView webview, final int progress) {
    }

    @Override
    public void onReceivedError(final WebView webview, final int errorCode, final String description, final String failingUrl) {
        // Ends a pull-to-refresh gesture only when network monitoring is on.
        if (monitorsNetwork && refreshView != null) {
            refreshView.onRefreshComplete();
        }

        // Each stage has its own try, so a failure in one still lets the error panel and the
        // listener call run.
        try {
            stopProgress();
            loading = false;
            loadFinished = true;
        } catch (Throwable ignored) {
        }

        try {
            errorView.setText(TextResources.getErrorText());
            // Swaps the web view for the error panel; the retry branch of onClick swaps them back.
            webView.getCurrentView().setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } catch (Throwable ignored) {
        }

        try {
            if (listener != null) {
                listener.onReceivedError(webview, errorCode, description, failingUrl);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPageFinished(final WebView webview, final String url) {
        if (monitorsNetwork && refreshView != null) {
            refreshView.onRefreshComplete();
        }

        try {
            stopProgress();
            loading = false;
        } catch (Throwable ignored) {
        }

        try {
            if (listener != null) {
                listener.onPageFinished(webview, url);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPageStarted(final WebView webview, final String url, final Bitmap bitmap) {
        try {
            // With network monitoring the overlay is not started here. In that mode only the
            // offline branches of loadUrl and postUrl start it.
            if (!monitorsNetwork) {
                startProgress();
            }
            loading = true;
        } catch (Throwable ignored) {
        }

        try {
            if (listener != null) {
                listener.onPageStarted(webview, url, bitmap);
            }
        } catch (Throwable ignored) {
        }

    }

    public void setListener(WebClientListener listener) {
        this.listener = listener;
    }

    /**
     * Counterpart of isLoading that returns false when there is no inner view or the query throws.
     */
    public boolean isPageLoading() {
        try {
            if (webView != null) {
                // Returns the inner view's loading state: true while a page is loading.
                return webView.isLoading();
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public boolean post(final Runnable runnable) {
        try {
            if (runnable != null) {
                return TaskExecutor.getInstance().post(runnable);
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Requires the inner controller's current view to be a WebView, or the cast fails. It calls
     * goBack without checking canGoBack.
     */
    public void navigateBack() {
        ((WebView) webView.getCurrentView()).goBack();
    }

    public PullRefreshView getRefreshView() {
        return refreshView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return (false);
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        if (messageListener != null) {
            messageListener.onMessage(title);
        }
    }

    @Override
    public boolean isLoading() {
        return webView.isLoading();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public boolean isPaused() {
        return webView.isPaused();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public JsResult2 clearSession() {
        try {
            if (webView != null) {
                webView.clearHistory();
                return JsResult2.Success;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public void pauseTimers() {
        webView.pauseTimers();
    }

    @Override
    public View getCurrentView() {
        return container;
    }

    @Override
    public void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public void loadUrl(final String url) {
        // While offline only the latest request is kept: a second call replaces the URL of the
        // first. Type 1 marks a plain load.
        if (monitorsNetwork && !NetworkMonitor.getInstance().isConnected()) {
            // 网络未连接时，将需要加载的url设置为待加载
            startProgress();
            if (pendingLoad == null) {
                pendingLoad = new PendingLoad(this);
            }
            pendingLoad.url = url;
            pendingLoad.type = 1;
        } else {
            try {
                // The pull-to-refresh view becomes visible even for a null url, but the load
                // itself is skipped.
                if (refreshView != null) {
                    refreshView.setVisibility(View.VISIBLE);
                }

                if (url != null && webView != null) {
                    // Both flags are reset before loading; onPageStarted then sets loading.
                    loading = false;
                    loadFinished = false;
                    currentUrl = url;
                    this.webView.loadUrl(currentUrl);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onClick(final View view) {
        try {
            if (view == errorView.getRetryButton()) {
                // Click tracking depends on the 0x40 construction flag.
                if ((flags & 0x40) != 0) {
                    ClickTracker.getInstance().trackRetry();
                }

                // Calls the inner controller's reload directly, so this class's offline deferral
                // does not apply. The panel is hidden before any result arrives.
                this.webView.reload();
                errorView.setVisibility(View.GONE);
                this.webView.getCurrentView().setVisibility(View.VISIBLE);
            } else if (view == errorView.getSettingsButton()) {
                if ((flags & 0x40) != 0) {
                    ClickTracker.getInstance().trackSettings();
                }
                NetworkSettings.openSettings(context);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void postUrl(final String url, final byte[] data) {
        // Same deferral as loadUrl, with type 2. postData keeps a reference to the caller's array.
        if (monitorsNetwork && !NetworkMonitor.getInstance().isConnected()) {
            // 网络未连接时，将需要加载的url设置为待加载
            startProgress();
            if (pendingLoad == null) {
                pendingLoad = new PendingLoad(this);
            }
            pendingLoad.url = url;
            pendingLoad.type = 2;
            pendingLoad.postData = data;
        } else {
            try {
                if (refreshView != null) {
                    refreshView.setVisibility(View.VISIBLE);
                }

                if (url != null && webView != null) {
                    loading = false;
                    loadFinished = false;
                    currentUrl = url;
                    webView.postUrl(currentUrl, data);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void reload() {
        // Offline reload only sets type 3 and keeps any url and postData left from an earlier
        // deferred request. Unlike loadUrl, it does not start the progress overlay.
        if (monitorsNetwork && !NetworkMonitor.getInstance().isConnected()) {
            // 网络未连接时，将重新加载设置为待加载
            if (pendingLoad == null) {
                pendingLoad = new PendingLoad(this);
            }
            pendingLoad.type = 3;
        } else {
            try {
                if (refreshView != null) {
                    refreshView.setVisibility(View.VISIBLE);
                }

                if (webView != null) {
                    loading = false;
                    loadFinished = false;
                    webView.reload();
                }
            } catch (Throwable ignored) {
            }
        }
    }

}
