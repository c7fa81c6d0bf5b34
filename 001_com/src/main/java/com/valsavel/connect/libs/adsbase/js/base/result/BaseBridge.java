/*
 * Default JsRequest host for ad pages, holding the context, resource handler and placement for
 * subclasses. Most operations answer UnSupport. Download queuing, opening the in-app browser and
 * showing a dialog have working defaults, and each reports Success, UnSupport or Exception through
 * JsResult2 instead of throwing.
 */
package com.valsavel.connect.libs.adsbase.js.base.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valsavel.connect.ABrowser;
import com.valsavel.connect.libs.adsbase.download.DownloadTipsManager;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacementList;
import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.webdialog.ShowDialogTask;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebResourceHandler;

/**
 * 页面宿主的基类：提供上下文，其余操作默认不支持
 */
public abstract class BaseBridge implements JsRequest {

    protected Context            context;
    protected WebResourceHandler resourceHandler;
    protected AdPlacement        placement;

    public BaseBridge(Context context, WebResourceHandler resourceHandler, AdPlacement placement) {
        this.context = context;
        this.resourceHandler = resourceHandler;
        this.placement = placement;
    }

    @Override
    public Activity getActivity() {
        // Only an Activity context yields an activity, so dialog display depends on the context
        // the host was built with.
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the stored one, so the result stays valid
        // after an activity ends.
        return context.getApplicationContext();
    }

    @Override
    public int getSupportFlags() {
        return 511;
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public int getSourceType() {
        return 8;
    }

    @Override
    public JsResult2 hideView() {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 handleAction(int id, AdPayload payload) {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 addDownloadTask(AdSlot slot, AdCacheKey cacheKey) {
        try {
            // Any failure, including one while getting the manager, is reported as UnSupport
            // rather than Exception.
            DownloadTipsManager.getInstance(context).addTask(slot, cacheKey);
        } catch (Throwable e) {
            return JsResult2.UnSupport;
        }
        return JsResult2.Success;
    }

    @Override
    public JsResult2 reload() {
        return JsResult2.UnSupport;
    }

    @Override
    public String getReportParams(AdPayload payload) {
        return null;
    }

    @Override
    public String getRequestParams(String url, String userAgent) {
        return null;
    }

    @Override
    public JsResult2 openPlacement(AdPlacement value) {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 openBrowser(AdPlacementList list) {
        try {
            // Only the first placement of the list is opened. An empty or null list throws inside
            // the try and gives Exception.
            AdPlacement placement = list.getPlacement(0);
            Intent intent = new Intent(context, ABrowser.class);
            // The extra's key is the value of AdPlacement.sdkVersion.
            intent.putExtra(AdPlacement.sdkVersion, placement);
            // NEW_TASK lets this start from an application or other non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            return JsResult2.Exception;
        }
        return JsResult2.Success;
    }

    @Override
    public void setResourceHandler(WebResourceHandler resourceHandler) {
        // Replaces the handler set by the constructor; null is not checked.
        this.resourceHandler = resourceHandler;
    }

    @Override
    public JsResult2 onShowDialog(ResponsivePlacement placement) {
        Activity activity = getActivity();
        // A non-activity context cannot host the dialog, so this reports UnSupport.
        if (activity == null) {
            return JsResult2.UnSupport;
        }
        // Success means only that the task was posted to the UI thread, not that the dialog
        // appeared.
        activity.runOnUiThread(new ShowDialogTask(activity, placement));
        return JsResult2.Success;
    }

    @Override
    public JsResult2 preparePlacement(ResponsivePlacement placement) {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 resize(int code, int action, float intercept) {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 openUrl(String url) {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 download(String url, String userAgent, String referer, long contentLength) {
        return JsResult2.UnSupport;
    }
}
