/*
 * Builds a single AdPlacement from a script's parameters, wraps it in an AdPlacementList and
 * passes it to the request's openBrowser, replying with a status JSON. Unlike the activity variant
 * it needs no Activity or screen metrics; it uses the request's Context only for an optional
 * background app launch via ContextAdRunnable. Raw placement strings are cached under the id in
 * JsCacheManager and JsStorage before the placement is built.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.ad;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.popup.AdItem;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacement;
import com.valsavel.connect.libs.adsbase.js.model.AdPlacementList;
import com.valsavel.connect.libs.adsbase.js.webview.JsCacheManager;
import com.valsavel.connect.libs.adsbase.js.webview.JsStorage;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.AsyncRunner;

import org.json.JSONObject;

public final class ShowAdHandler extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject json) {
        JSONObject result = null;

        try {
            if (request == null) {
                result = this.buildJson(3);
            } else {
                String id = JsonUtils.optString(json, "", null);
                // A missing id returns code 2 here, whereas the activity and banner handlers use 3
                // for that case.
                if (id == null) {
                    result = this.buildJson(2);
                } else {
                    JSONObject placementJson = JsonUtils.optJsonObject(json, "", null);
                    String extJsonRaw = JsonUtils.optString(placementJson, "", null);
                    String reqJsonRaw = JsonUtils.optString(placementJson, "", null);
                    String appId = JsonUtils.optString(placementJson, "", null);
                    String sign = JsonUtils.optString(placementJson, "", null);
                    int delta = JsonUtils.optInt(json, "", 0);
                    JSONObject responseJson = JsonUtils.optJsonObject(json, "", null);
                    int rotate = 0;
                    // Rotation is read only when the response object exists; otherwise it stays 0.
                    if (responseJson != null) {
                        rotate = JsonUtils.optInt(responseJson, "", 0);
                    }

                    // image and the URL fields default to empty strings, while positionId defaults
                    // to null and becomes the slot name.
                    String image = JsonUtils.optString(json, "", "");
                    String positionId = JsonUtils.optString(json, "", null);
                    int decorate = JsonUtils.optInt(json, "", 0);
                    int duration = 0;
                    String linkUrl = null;
                    JSONObject adItemJson = JsonUtils.optJsonObject(json, "", null);
                    if (adItemJson != null) {
                        duration = JsonUtils.optInt(adItemJson, "", 0);
                        linkUrl = JsonUtils.optString(adItemJson, "", null);
                    }

                    int close = JsonUtils.optInt(json, "", 0);
                    String packageName = JsonUtils.optString(json, "", "");
                    String url = JsonUtils.optString(json, "", "");
                    // positionIdString is built from the required id, not the optional positionId
                    // read above; the launch runnable receives this one.
                    String positionIdString = id.toString();
                    Context context = request.getContext();
                    // Cache writes are best effort and cannot stop the browser call.
                    try {
                        if (extJsonRaw != null) {
                            JsCacheManager.getInstance().save(id, extJsonRaw);
                        }

                        if (reqJsonRaw != null) {
                            JsStorage.getInstance().save(id, reqJsonRaw);
                        }
                    } catch (Throwable e) {
                        ;
                    }

                    AdPlacementList placements = new AdPlacementList();
                    AdPlacement placement = new AdPlacement(request.getAdType(), request.getSupportFlags());
                    placement.setImage(image);
                    placement.setAppId(appId);
                    placement.setSalt(sign);
                    placement.setDelta(delta);
                    placement.setSlotName(positionId);
                    placement.setRotate(rotate);
                    if (duration != 0) {
                        AdItem adItem = new AdItem();
                        adItem.linkUrl = linkUrl;
                        adItem.duration = duration;
                        placement.setAdItem(adItem);
                    }

                    // decorate 0 stores the id as the page URL, any other value as the fallback
                    // URL.
                    if (decorate == 0) {
                        placement.setPageUrl(id);
                    } else {
                        placement.setFallbackUrl(id);
                    }

                    placements.addPlacement(placement);
                    // Only close == 1 queues a launch; it is not awaited and does not affect the
                    // reply code.
                    if (close == 1) {
                        AsyncRunner.runInBackground(new ContextAdRunnable(this, context, packageName, positionIdString, url));
                    }

                    // Outcome mapping: UnSupport to 4, Success to 0, anything else to 3.
                    switch (request.openBrowser(placements)) {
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
        } catch (Throwable e) {
            ;
        }

        return result;
    }
}
