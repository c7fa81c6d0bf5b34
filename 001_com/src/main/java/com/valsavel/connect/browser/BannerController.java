/*
 * Drives one banner slot. A repeating Timer runs RefreshTask, which calls requestAd on the timer
 * thread. requestAd fetches a JSON response through AdRequester, stores the parsed fields as a
 * BannerInfo in BannerManager under its id, and sends message 1 to BannerHandler, so the view work
 * runs on the thread that built the controller. From there, either HtmlBannerView renders
 * extraData and its page-finished callback reaches onPageLoaded, or loadBanner runs at once;
 * loadBanner drives BannerWebView, whose page-finished callback reaches onResult to attach the
 * view. loadState is shared with RefreshTask and decides what each tick does.
 */
package com.valsavel.connect.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.valsavel.connect.ABrowser;
import com.valsavel.connect.cache.AdRequester;
import com.valsavel.connect.cache.ErrorMessages;
import com.valsavel.connect.cache.SettingsHelper;
import com.valsavel.connect.cache.StringConstants;
import com.valsavel.connect.libs.util.log.ErrorLogger;
import com.valsavel.connect.libs.adsbase.download.DownloadTipsManager;
import com.valsavel.connect.libs.adsbase.request.RequestBuilder;
import com.valsavel.connect.libs.adsbase.core.request.action.ActionHandler;
import com.valsavel.connect.libs.adsbase.ui.webview.dialog.WebDialogBuilder;
import com.valsavel.connect.libs.adsbase.webview.core.api.WebResourceHandler;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacementList;
import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.CacheEntry;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.DbCache;
import com.valsavel.connect.libs.util.crypto.HexXorCipher;
import com.valsavel.connect.libs.base.log.Logger;
import com.valsavel.connect.libs.util.JsonUtils;

import java.util.Timer;

import org.json.JSONObject;

public class BannerController implements LoadCallback, ViewCallback, JsRequest {

    /**
     * The container the banner web view is added to; its adListener, bannerParams, adWidth and
     * adHeight are read throughout.
     */
    protected AdView adView;
    public Context   context;
    /**
     * 广告刷新时间间隔30秒
     */
    private int    interval = 30000;
    /**
     * Replaced by restartTimer and set to null by stopRefresh; startRefresh builds a new one when
     * it is null.
     */
    private Timer  timer;
    protected Handler handler = new Handler();
    private RefreshTask refreshTask;
    BannerWebView bannerView;
    HtmlBannerView htmlView;
    /**
     * Loaded from DbCache in loadBanner. Any value other than 1 makes the next loadBanner cache
     * content and load the URL; 1 makes it run the script instead.
     */
    int adStatus = 0;
    /**
     * Id of the most recently parsed response; BannerHandler uses it to look up the BannerInfo to
     * show.
     */
    int bannerId = 0;

    /**
     * RefreshTask reads this on every tick: 0 and 1 each trigger a request, while 3, set by
     * stopRefresh, makes ticks do nothing.
     */
    public int loadState = 0; // 0: init  1: working 3: end
    BannerHandler messageHandler = new BannerHandler(this);

    protected BannerController(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;
        timer = new Timer();
    }

    /**
     * Resets loadState to 0 and schedules a fresh RefreshTask with no delay and a fixed 30000 ms
     * period, so the first request runs at once on the timer thread.
     */
    protected void startRefresh() {
        try {
            loadState = 0;
            refreshTask = new RefreshTask(this);
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(refreshTask, 0L, 30000L);
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
    }

    /**
     * loadState is set to 3 before cancelling, so a tick of a task that is still scheduled does
     * nothing. Both timer and task are then dropped and the views torn down; an exception in any
     * step is logged and the steps after it are skipped.
     */
    protected void stopRefresh() {
        try {
            loadState = 3;
            timer.cancel();
            refreshTask.cancel();
            timer = null;
            refreshTask = null;
            destroyBanner();
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
    }

    /**
     * RefreshTask calls this while loadState is 0; it performs the same request as requestAd.
     */
    protected void requestFirstAd() {
        requestAd();
    }

    /**
     * Runs on the Timer thread; the network call and parsing happen here, and only view work is
     * handed to messageHandler.
     */
    protected void requestAd() {
        parseResponse(buildRequest());
    }

    /**
     * Returns the raw response body, or an empty string if the request throws, which parseResponse
     * treats as an empty response.
     */
    private String buildRequest() {
        String result = "";
        try{
            result = AdRequester.requestBanner(context, adView.bannerParams);
        } catch (Throwable throwable){
            ErrorLogger.logException(throwable);
        }
        return result;
    }

    /**
     * Replaces the timer and task so the next request comes after interval ms and then every 30000
     * ms. Example: st = 45 gives interval 45000, so the next tick is 45 s after loadBanner, then
     * every 30 s. refreshTask must be non-null here.
     */
    protected void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        refreshTask.cancel();
        refreshTask = null;
        refreshTask = new RefreshTask(this);
        timer.schedule(refreshTask, interval, 30000L);
    }

    /**
     * Nulling both views makes the next showHtmlBanner or loadBanner build fresh ones, and
     * deleting the cache entry makes the next loadBanner start from adStatus 0.
     */
    public void destroyBanner() {
        try {
            if (adView != null) {
                adView.removeAllViews();
            }
            if (bannerView != null) {
                bannerView.getWebView().destroy();
                bannerView = null;
            }
            if (htmlView != null) {
                htmlView.getWebView().destroy();
                htmlView = null;
            }
            DbCache.getInstance(context).removeEntry(SettingsHelper.getVersion() + BannerManager.getKey());
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
    }

    /**
     * Keys map as rsd to sourceUrl, e to html, html to jsScript, jsc to both jsFallback and
     * placement, plc to extraData and st to timeout. An empty response resets interval to 30000
     * and reports failure to the listener.
     */
    private void parseResponse(String response) {
        try {
            if (response == null || response.equals("")) {
                Logger.info(StringConstants.getEmptyResponseLog());
                interval = 30000;
                if (adView.adListener != null) {
                    adView.adListener.onFailedToReceivedAd(adView);
                }
            } else {
                JSONObject jsonObject = JsonUtils.parseObject(response);
                // The status code defaults to -1 when absent, which takes the error branch.
                int code = JsonUtils.optInt(jsonObject, "c", -1);
                if (code == 0) {
                    String platform = getPlatform();
                    // The id is read under the key from getPlatform; when that key is empty or
                    // absent, the id falls back to 0.
                    int id = JsonUtils.optInt(jsonObject, platform, 0);
                    String sourceUrl = JsonUtils.optString(jsonObject, "rsd", null);
                    String html = JsonUtils.optString(jsonObject, "e", null);
                    String jsScript = JsonUtils.optString(jsonObject, "html", null);
                    String jsFallback = JsonUtils.optString(jsonObject, "jsc", "");
                    String placement = JsonUtils.optString(jsonObject, "jsc", "");
                    String extraData = JsonUtils.optString(jsonObject, "plc", "");
                    int adInterval = JsonUtils.optInt(jsonObject, "st", 30);
                    // A response missing any of rsd, e or html returns here without notifying the
                    // listener, and no state has changed yet.
                    if (sourceUrl == null || "".equals(sourceUrl) || html == null || html.equals("") || jsScript == null || jsScript.equals("")) {
                        return;
                    }

                    bannerId = id;
                    ErrorLogger.log("Id is:" + id);
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setId(id);
                    bannerInfo.setHtml(html);
                    bannerInfo.setJsScript(jsScript);
                    bannerInfo.setJsFallback(jsFallback);
                    bannerInfo.setPlacement(placement);
                    bannerInfo.setSourceUrl(sourceUrl);
                    bannerInfo.setTimeout(adInterval);
                    bannerInfo.setExtraData(extraData);
                    // Stored by id so BannerHandler and the web view callbacks can fetch it later
                    // with only the id.
                    BannerManager.setBannerObject(id, bannerInfo);
                    // A non-positive st keeps the previous interval.
                    if (adInterval > 0) {
                        interval = adInterval * 1000;
                    }
                    // loadState 1 keeps later ticks requesting. Message 1 is handled by
                    // BannerHandler on the handler's thread, which is where the views are touched.
                    loadState = 1;
                    messageHandler.sendEmptyMessage(1);
                    if (adView.adListener != null) {
                        adView.adListener.onReceivedAd(adView);
                    }
                } else {
                    // A non-zero code only logs and notifies the listener; interval and the stored
                    // banners are left unchanged.
                    String cachedErrorMsg = ErrorMessages.getErrorMessage(code);
                    Logger.info(StringConstants.getRequestErrorLog(), code, cachedErrorMsg);
                    if (adView.adListener != null) {
                        adView.adListener.onFailedToReceivedAd(adView);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Returns an empty string when decryption yields null or throws, so the id lookup in
     * parseResponse then uses its default.
     */
    private static String getPlatform() {
        String result = "";
        try {
            String token = HexXorCipher.decrypt(StringConstants.getEncryptedPlatformKey(), "android");
            if (token != null) {
                result = token;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Passes id, sourceUrl, html and extraData by position; only extraData is loaded as page
     * content. When the page finishes, onPageLoaded continues with loadBanner for the same id. The
     * view is created once and then reused.
     */
    void showHtmlBanner(BannerInfo bannerInfo) {
        try {
            int id = bannerInfo.getId();
            String userAgent = bannerInfo.getSourceUrl();
            String referer = bannerInfo.getHtml();
            String html = bannerInfo.getExtraData();

            if (htmlView == null) {
                htmlView = new HtmlBannerView(context, this);
                htmlView.initWebView();
                htmlView.setListener(this);
            }
            htmlView.setParams(id, userAgent, referer, html);
            htmlView.loadHtml();
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * The cache key is SettingsHelper.getVersion() followed by BannerManager.getKey(). A
     * non-numeric stored value throws, is logged, and leaves adStatus as it was.
     */
    public void loadBanner(BannerInfo bannerInfo) {
        try {
            CacheEntry entry = DbCache.getInstance(context).getEntry(SettingsHelper.getVersion() + BannerManager.getKey());
            if (entry == null) {
                adStatus = 0;
            } else {
                String value = entry.getValue();
                if (value != null) {
                    adStatus = Integer.valueOf(value);
                }
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
        try {
            int id = bannerInfo.getId();
            String userAgent = bannerInfo.getSourceUrl();
            String referer = bannerInfo.getHtml();
            String html = bannerInfo.getJsFallback();
            String script = bannerInfo.getPlacement();
            String url = bannerInfo.getJsScript();

            if (bannerView == null) {
                bannerView = new BannerWebView(context, this);
                bannerView.initWebView();
                bannerView.setListener(this);
            }
            bannerView.getWebView().setBackgroundColor(0);
            // By position, BannerWebView stores jsFallback as its script, placement as its html
            // and jsScript as its url.
            bannerView.setParams(id, userAgent, referer, html, script, url);
            // A cached status of 1 consumes the entry and injects the script into the loaded page.
            // Otherwise the content is cached by url and the url loaded, and adStatus is set to 1
            // in memory only.
            if (adStatus == 1) {
                DbCache.getInstance(context).removeEntry(SettingsHelper.getVersion() + BannerManager.getKey());
                bannerView.loadScript();
                Logger.info(StringConstants.getAdShownLog());
                if (adView.adListener != null) {
                    adView.adListener.onSwitchedAd(adView);
                }
            } else {
                bannerView.cacheContent();
                bannerView.loadUrl();
                adStatus = 1;
            }
            // restartTimer pushes the next refresh out by interval from this point.
            BannerManager.setCurrentId(id);
            restartTimer();
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public Context getContext() {
        // Hands out the application context, so callers that hold it do not keep an Activity
        // alive.
        return context.getApplicationContext();
    }

    @Override
    public int getSupportFlags() {
        // The same value is passed to RequestBuilder.buildRequestParams in getRequestParams.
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
        // 8 is View.GONE, so the container also stops taking layout space.
        adView.setVisibility(8);
        return JsResult2.Success;
    }

    @Override
    public JsResult2 handleAction(int id, AdPayload payload) {
        try {
            ActionHandler.handle(context, payload, id);
            return JsResult2.Success;
        } catch (Throwable e) {
            return JsResult2.Exception;
        }
    }

    @Override
    public JsResult2 addDownloadTask(AdSlot slot, AdCacheKey cacheKey) {
        try {
            DownloadTipsManager.getInstance(context).addTask(slot, cacheKey);
        } catch (Throwable e) {
            return JsResult2.UnSupport;
        }
        return JsResult2.Success;
    }

    @Override
    public JsResult2 reload() {
        try {
            bannerView.getWebView().reload();
        } catch (Throwable e) {
            return JsResult2.Exception;
        }
        return JsResult2.Success;
    }

    @Override
    public String getReportParams(AdPayload payload) {
        try {
            return RequestBuilder.buildReportParams(getContext(), payload);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public String getRequestParams(String url, String userAgent) {
        try {
            return RequestBuilder.buildRequestParams(getContext(), url, userAgent, 511);
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public JsResult2 openPlacement(AdPlacement value) {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 openBrowser(AdPlacementList list) {
        // Only the first placement is used; an empty list throws and yields Exception.
        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity.
        try {
            AdPlacement placement = list.get(0);
            Intent intent = new Intent(context, ABrowser.class);
            intent.putExtra(AdPlacement.sdkVersion, placement);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            return JsResult2.Exception;
        }
        return JsResult2.Success;
    }

    @Override
    public void onResult(int id) {
        Object bannerObject = BannerManager.getBannerObject(id);
        if (bannerObject != null) {
            if (adView.getChildCount() == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adView.adWidth, adView.adHeight);
                adView.addView(bannerView.getWebView().getCurrentView(), layoutParams);
            }

            adView.setVisibility(0);
            bannerView.webView.setVisibility(0);
            loadState = 1;
            Logger.info(StringConstants.getAdShownLog());
            if (adView.adListener != null) {
                adView.adListener.onSwitchedAd(adView);
            }
        }
    }

    @Override
    public void onPageLoaded(int id) {
        Object bannerObject = BannerManager.getBannerObject(id);
        if (bannerObject != null) {
            loadBanner((BannerInfo)bannerObject);
        }
    }

    @Override
    public void setResourceHandler(WebResourceHandler resourceHandler) {

    }

    @Override
    public JsResult2 onShowDialog(ResponsivePlacement placement) {
        try {
            WebDialogBuilder.build(context, placement).show();
            return JsResult2.Success;
        } catch (Throwable e) {
        }
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 preparePlacement(ResponsivePlacement placement) {
        return null;
    }

    @Override
    public JsResult2 resize(int code, int action, float intercept) {
        return null;
    }

    @Override
    public JsResult2 openUrl(String action) {
        return JsResult2.UnSupport;
    }

    @Override
    public JsResult2 download(String url, String userAgent, String referer, long contentLength) {
        return JsResult2.UnSupport;
    }
}
