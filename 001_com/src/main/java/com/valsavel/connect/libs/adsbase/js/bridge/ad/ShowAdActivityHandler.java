/*
 * Turns a script's show-ad call into a ResponsivePlacement and hands it to the request's
 * onShowDialog, replying with a status JSON. It needs both a request and its Activity, using the
 * activity for screen metrics via ScreenUtils. Parameter fields are read from the JSON, raw
 * placement strings are cached in JsCacheManager and JsStorage under the placement id, and sizing
 * defaults are derived from the screen and window offsets. If the launch flag is 1, an
 * ActivityAdRunnable is queued before the dialog call, so the app launch and the dialog proceed
 * independently.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.ad;

import android.app.Activity;

import com.valsavel.connect.libs.adsbase.popup.AdItem;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.js.model.ResponsivePlacement;
import com.valsavel.connect.libs.adsbase.js.webview.JsCacheManager;
import com.valsavel.connect.libs.adsbase.js.webview.JsStorage;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.core.util.ScreenUtils;
import com.valsavel.connect.libs.util.AsyncRunner;

import org.json.JSONObject;

public final class ShowAdActivityHandler extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject json) {
        JSONObject result = null;

        try {
            if (request == null) {
                result = this.buildJson(3);
            } else {
                Activity activity = request.getActivity();
                // Screen metrics need an Activity, so a request without one is rejected with code
                // 3 before any parameter is read.
                if (activity == null) {
                    result = this.buildJson(3);
                } else {
                    int screenWidth = ScreenUtils.getInstance(activity).getScreenWidth();
                    int screenHeight = ScreenUtils.getInstance(activity).getScreenHeight();

                    float density = ScreenUtils.getInstance(activity).getDensity();
                    String placementId = JsonUtils.optString(json, "", null);
                    // The placement id is the only required field; without it nothing is cached or
                    // shown.
                    if (placementId == null) {
                        result = this.buildJson(3);
                    } else {
                        // The next four strings come from this nested object, each defaulting to
                        // null.
                        JSONObject placementObj = JsonUtils.optJsonObject(json, "", null);
                        String extJsonRaw = JsonUtils.optString(placementObj, "", null);
                        String wholeJsonRaw = JsonUtils.optString(placementObj, "", null);
                        String appId = JsonUtils.optString(placementObj, "", null);
                        String sign = JsonUtils.optString(placementObj, "", null);
                        int delta = JsonUtils.optInt(json, "", 0);
                        JSONObject responseJson = JsonUtils.optJsonObject(json, "", null);
                        // -9999 is the default for a missing window offset; any value not above
                        // zero keeps the full-screen margin computed below.
                        int windowX = JsonUtils.optInt(responseJson, "", -9999);
                        int windowY = JsonUtils.optInt(responseJson, "", -9999);

                        // Default width leaves 20 dp on each side: a 1080 px screen at density 3.0
                        // gives 1080 - 120 = 960. With an x offset the width runs from that offset
                        // to 20 dp short of the right edge, e.g. offset 200 gives 1080 - 200 - 60
                        // = 820.
                        int validWidth = (int) (screenWidth - 40.0F * density);
                        if (windowX > 0) {
                            validWidth = (int) (screenWidth - windowX - 20.0F * density);
                        }

                        // Height follows the same rule vertically: 2340 px at density 3.0 gives
                        // 2220, or 2340 - 500 - 60 = 1780 with a y offset of 500.
                        int validHeight = (int) (screenHeight - 40.0F * density);
                        if (windowY > 0) {
                            validHeight = (int) (screenHeight - windowY - 20.0F * density);
                        }
                        // The computed sizes are only defaults; explicit width and height in the
                        // response object win.
                        int width = JsonUtils.optInt(responseJson, "", validWidth);
                        int height = JsonUtils.optInt(responseJson, "", validHeight);
                        int rotate = JsonUtils.optInt(responseJson, "", 0);
                        // The flag defaults to 1, so dynamic sizing is off unless the field is
                        // present and equals 0.
                        boolean dynamicSize = JsonUtils.optInt(responseJson, "", 1) == 0;
                        double widthRatio = JsonUtils.optDouble(responseJson, "", 0.0);
                        double heightRatio = JsonUtils.optDouble(responseJson, "", 0.0);
                        String trackInfo = JsonUtils.optString(json, "", null);
                        // Caching is best effort: a failure here is swallowed so the dialog is
                        // still requested.
                        try {
                            if (extJsonRaw != null) {
                                JsCacheManager.getInstance().save(placementId, extJsonRaw);
                            }

                            if (wholeJsonRaw != null) {
                                JsStorage.getInstance().save(placementId, wholeJsonRaw);
                            }
                        } catch (Throwable e) {
                            ;
                        }
                        int pos = JsonUtils.optInt(json, "", 0);
                        int duration = 0;
                        String linkUrl = null;
                        JSONObject adItemJson = JsonUtils.optJsonObject(json, "", null);
                        if (adItemJson != null) {
                            duration = JsonUtils.optInt(adItemJson, "", 0);
                            linkUrl = JsonUtils.optString(adItemJson, "", null);
                        }
                        int launch = JsonUtils.optInt(json, "", 0);
                        String packageName = JsonUtils.optString(json, "", "");
                        String url = JsonUtils.optString(json, "", "");
                        // positionId is the same string as placementId; it is what the launch
                        // runnable receives.
                        String positionId = placementId.toString();

                        ResponsivePlacement placement = new ResponsivePlacement(request.getAdType(), request.getSupportFlags());
                        placement.setAppId(appId);
                        placement.setSalt(sign);
                        placement.setDelta(delta);
                        placement.setWindowX(windowX);
                        placement.setWindowY(windowY);
                        placement.setTallFallback(width);
                        placement.setWideFallback(height);
                        placement.setWidthRatio(widthRatio);
                        placement.setHeightRatio(heightRatio);
                        placement.setRotate(rotate);
                        placement.setTrackingId(trackInfo);
                        placement.setDynamicSize(dynamicSize);
                        // pos 0 stores the id as the page URL; any other value stores it as the
                        // fallback URL instead.
                        if (pos == 0) {
                            placement.setPageUrl(placementId);
                        } else {
                            placement.setFallbackUrl(placementId);
                        }

                        // An AdItem is attached only when a non-zero duration was supplied; a link
                        // URL alone is not enough.
                        if (duration != 0) {
                            AdItem adItem = new AdItem();
                            adItem.linkUrl = linkUrl;
                            adItem.duration = duration;
                            placement.setAdItem(adItem);
                        }

                        // Only the exact value 1 queues the launch, and it runs in the background
                        // without being awaited, so its outcome does not affect the reply.
                        if (launch == 1) {
                            AsyncRunner.runInBackground(new ActivityAdRunnable(this, activity, packageName, positionId, url));
                        }

                        // UnSupport maps to 4, Success to 0 and every other outcome to 3.
                        switch (request.onShowDialog(placement)) {
                            case UnSupport:
                                result = this.buildJson(4);
                                break;
                            case Success:
                                result = this.buildJson(0);
                                break;
                            default:
                                result = this.buildJson(3);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable in the whole flow yields a null result instead of a status code.
            ;
        }

        return result;
    }
}
