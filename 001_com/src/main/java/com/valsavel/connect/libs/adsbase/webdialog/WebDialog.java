/*
 * Shows an ad page in a dialog built around an AdWebView. The constructor configures the window,
 * builds a nested layout (an outer padded layout, a ContentLayout, an optional refresh bar and the
 * web view) and starts loading the placement's resolved URL by POST or by plain load. The window
 * size comes from the ResponsivePlacement. It is applied once while the layout is built, then
 * again from refreshSize whenever ContentLayout lays out and the resolved size has changed, with
 * lastWidth and lastHeight as the shared record. The interface callbacks map web, refresh, gesture
 * and back events onto reload, history and cancel actions, most of them swallowing any Throwable.
 */
package com.valsavel.connect.libs.adsbase.webdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.valsavel.connect.libs.core.util.ScreenUtils;
import com.valsavel.connect.libs.core.util.TaskExecutor;
import com.valsavel.connect.libs.adsbase.webview.AdWebView;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebResourceHandler;
import com.valsavel.connect.libs.adsbase.js.callback.JsMessageListener;
import com.valsavel.connect.libs.adsbase.widget.RefreshBarView;
import com.valsavel.connect.libs.adsbase.manager.AdsManager;
import com.valsavel.connect.libs.adsbase.pullrefresh.OnRefreshListener;
import com.valsavel.connect.libs.adsbase.pullrefresh.PullToRefreshBase;
import com.valsavel.connect.libs.adsbase.popup.PopupActions;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.listener.AdListener;
import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;

import org.apache.http.util.EncodingUtils;

public abstract class WebDialog extends Dialog implements WebResourceHandler, OnRefreshListener, PopupActions, JsSession, JsMessageListener {

    protected Context             context;
    protected JsRequest         host;
    AdWebView             webView;
    private ResponsivePlacement options;
    RefreshBarView   refreshView;
    /**
     * lastWidth and lastHeight hold the content size last passed to updateWindowBounds, before
     * padding and clamping. Both stay 0 until the first call.
     */
    private int                   lastWidth  = 0;
    private int                   lastHeight = 0;

    public WebDialog(final Context context, final ResponsivePlacement options, final JsRequest host, final int layout) {
        super(context, layout);
        // options must not be null, because isDynamicSize() is read before anything else.
        initWindow(context, options, host, options.isDynamicSize());
    }

    private void initWindow(final Context context, final ResponsivePlacement options, final JsRequest host, final boolean dynamicSize) {
        // Android requires window features to be requested before content is set. buildLayout
        // calls setContentView later, so this call has to stay first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Only fixed-size dialogs dim what lies behind them. buildLayout sets the dim amount for
        // the same case.
        if (!dynamicSize) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        this.options = options;

        this.context = context;
        setCanceledOnTouchOutside(true);

        this.host = host;
        if (this.host != null) {
            // Registers this dialog with the host as its resource handler, so the host can route
            // requests back to it.
            this.host.setResourceHandler(this);
        }

        // buildLayout reads this.context and this.options (for example, getAppId at the web view
        // construction), so both must be assigned before this call.
        buildLayout(options);
        if (!dynamicSize) {
            try {
                webView.getCurrentView().setBackgroundColor(Color.WHITE);
            } catch (Throwable ignored) {
            }
        }

        // State 2, together with a tracking id and a resolved URL, loads the page by POST, with
        // the tracking id's bytes as the body. Any other combination loads the resolved URL
        // directly.
        if (options.getState() == 2 && options.getTrackingId() != null && options.getResolvedUrl() != null) {
            webView.postUrl(options.getResolvedUrl(), EncodingUtils.getBytes(options.getTrackingId(), "BASE64"));
        } else {
            webView.loadUrl(options.getResolvedUrl());
        }
    }

    private void buildLayout(final ResponsivePlacement options) {
        final RelativeLayout contentView = new RelativeLayout(context);

        // The ContentLayout calls back into refreshSize on every layout pass, which keeps the
        // window size in step with the placement.
        final RelativeLayout rl = new ContentLayout(context, WebDialog.this);
        AdListener adListener = null;
        try {
            // A failing listener lookup leaves adListener null, and the web view is still built.
            adListener = options != null ? options.getListener() : null;
        } catch (Throwable ignored) {
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        // flag 0x10 adds the refresh bar above the web view, 0x20 disables pulling from the top
        if ((options.getFlags() & 0x10) != 0) {
            try {
                final boolean disabledPullFromTop = (options.getFlags() & 0x20) != 0;
                refreshView = new RefreshBarView(context, options.getAdItem(), this, disabledPullFromTop);
                // The fixed id lets the web view's BELOW rule refer to the bar.
                refreshView.setId(1);
                AdsManager.getInstance().register(this);
                RelativeLayout.LayoutParams refreshViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                refreshViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rl.addView(refreshView, refreshViewLp);
                // Added only when the bar was built without error, so a failure leaves the web
                // view filling the area instead.
                lp.addRule(RelativeLayout.BELOW, refreshView.getId());
            } catch (Throwable ignored) {
            }
        }

        webView = new AdWebView(context, host, options.getFlags(), this, this.options.getAppId(), this.options.getPageUrl(), 0, adListener, this);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        try {
            final ScreenUtils device = ScreenUtils.getInstance(context);
            // Both layouts get 8 dp of padding on each side, so the web view sits inside two
            // padded frames.
            final int padding = device.dip2px(8);
            rl.setPadding(padding, padding, padding, padding);
            contentView.setPadding(padding, padding, padding, padding);
            if (!options.isDynamicSize()) {
                final float rad = device.dip2px(6f);
                // RoundRectShape takes an x and y radius for each of the four corners, which gives
                // eight equal values.
                final float[] radii = new float[]{rad, rad, rad, rad, rad, rad, rad, rad};
                final ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
                drawable.getPaint().setColor(Color.parseColor("#cc999999"));
                rl.setBackgroundDrawable(drawable);

                final Window window = getWindow();
                final WindowManager.LayoutParams windowParams = window.getAttributes();
                // Takes effect together with FLAG_DIM_BEHIND, which initWindow adds only for
                // fixed-size dialogs.
                windowParams.dimAmount = 0.7f;
                window.setAttributes(windowParams);
            }
        } catch (Throwable ignored) {
        }

        rl.addView(webView.getCurrentView(), lp);

        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.addView(rl, params);

        setContentView(contentView, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));

        final int width = options.resolveWidth(context);
        final int height = options.resolveHeight(context);
        // Bounds are set only when both resolved dimensions are positive. Otherwise the window
        // keeps its default size until refreshSize finds a valid size.
        if (width > 0 && height > 0) {
            updateWindowBounds(options.getWindowX(), options.getWindowY(), width, height);
        }
    }

    /**
     * Prefers the web view's own refresh view, which starts a refresh, and falls back to a plain
     * reload.
     */
    private void retryLoad() {
        try {
            if (webView != null) {
                if (webView.getRefreshView() != null) {
                    webView.getRefreshView().startRefresh();
                } else {
                    webView.reload();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called from ContentLayout.onLayout. It skips non-positive sizes and applies new bounds only
     * when the size differs from lastWidth and lastHeight, so repeated layouts at the same size do
     * not reset the window.
     */
    void refreshSize() {
        try {
            final int width = options.resolveWidth(context);
            final int height = options.resolveHeight(context);

            if (width <= 0 || height <= 0) {
                return;
            }

            if (width != lastWidth || height != lastHeight) {
                updateWindowBounds(options.getWindowX(), options.getWindowY(), width, height);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * x and y are the window position, or -9999 to center on that axis. width and height are the
     * content size.
     */
    public void updateWindowBounds(int x, int y, int width, int height) {
        try {
            final Window window = getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();

            // -9999 centers the dialog on that axis
            int gravity = 0;
            if (x == -9999) {
                gravity |= Gravity.CENTER_HORIZONTAL;
            } else {
                // With LEFT and TOP gravity, lp.x and lp.y act as offsets from the left and top
                // screen edges.
                gravity |= Gravity.LEFT;
                lp.x = x;
            }

            if (y == -9999) {
                gravity |= Gravity.CENTER_VERTICAL;
            } else {
                gravity |= Gravity.TOP;
                lp.y = y;
            }

            lp.width = width;
            lp.height = height;

            final ScreenUtils device = ScreenUtils.getInstance(context);
            // adjust for local padding
            lp.width += device.dip2px(16);
            // For example, if dip2px(16) returns 32, a requested width of 300 becomes 332, and the
            // checks below then clamp it to the screen width.
            lp.height += device.dip2px(16);

            // verify that the dialog is shown inside the screen bounds
            if (lp.width > device.getScreenWidth()) {
                lp.width = device.getScreenWidth();
            }
            if (lp.height > device.getScreenHeight()) {
                lp.height = device.getScreenHeight();
            }

            // The unpadded, unclamped size is stored so that refreshSize compares it with the
            // values the placement resolves, not with the adjusted window size.
            lastWidth = width;
            lastHeight = height;
            window.setGravity(gravity);
            window.setAttributes(lp);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onMessage(final String title) {
    }

    @Override
    public boolean post(final Runnable handler) {
        try {
            // Returns whatever the executor reports, or false if it throws.
            return TaskExecutor.getInstance().execute(handler);
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public boolean postBytes(final String url, final byte[] bytes) {
        try {
            // True only when both the URL and the web view exist and the POST call does not throw.
            if (url != null && webView != null) {
                webView.postUrl(url, bytes);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public boolean checkUrl(final String url) {
        try {
            // Loads the given URL in the web view and reports true. The result is false when the
            // URL or the web view is missing.
            if (webView != null && url != null) {
                webView.loadUrl(url);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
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
        return JsResult2.Exception;
    }

    @Override
    public void onOpen() {
        try {
            if (webView != null && webView.canGoBack()) {
                webView.navigateBack();
            } else {
                cancel();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onTapAction() {
    }

    @Override
    public void onDoubleTapAction() {
        // A double tap retries the page load, while single taps are ignored.
        retryLoad();
    }

    @Override
    public void onTapConfirmed() {
    }

    @Override
    public void onDoubleTapConfirmed() {
        retryLoad();
    }

    @Override
    public boolean isLoaded() {
        try {
            cancel();
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public boolean isFinished() {
        try {
            if (webView != null) {
                webView.clearHistory();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public void onRefresh(final PullToRefreshBase source) {
        try {
            if (webView != null) {
                webView.reload();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when the web view is missing or isPageLoading() is false;
        // otherwise the press does nothing here.
        if (webView == null || !webView.isPageLoading()) {
            cancel();
        }
    }
}
