/*
 * Host-side operations a JsAction may invoke for a page. Most results come back as JsResult2
 * codes, which let a command report an unsupported operation without an exception, and BaseBridge
 * gives every method a default.
 */
package com.valsavel.connect.libs.adsbase.js.base.result;

import android.app.Activity;
import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacementList;
import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebResourceHandler;

/**
 * 页面一侧的宿主：JS命令通过它取得上下文并执行操作
 */
public interface JsRequest {

    Activity getActivity();

    Context getContext();

    int getSupportFlags();

    int getAdType();

    int getSourceType();

    JsResult2 hideView();

    JsResult2 handleAction(int id, AdPayload payload);

    JsResult2 addDownloadTask(AdSlot slot, AdCacheKey cacheKey);

    JsResult2 reload();

    String getReportParams(AdPayload payload);

    String getRequestParams(String url, String userAgent);

    JsResult2 openPlacement(AdPlacement placement);

    /**
     * Takes a whole list, but the BaseBridge default opens only its first placement.
     */
    JsResult2 openBrowser(AdPlacementList list);

    void setResourceHandler(WebResourceHandler resourceHandler);

    JsResult2 onShowDialog(ResponsivePlacement placement);

    JsResult2 preparePlacement(ResponsivePlacement placement);

    /**
     * The arguments are passed through as given; BaseBridge ignores them.
     */
    JsResult2 resize(int code, int action, float intercept);

    JsResult2 openUrl(String url);

    JsResult2 download(String url, String userAgent, String referer, long contentLength);
}
