/*
 * Turns the request's array of app descriptors into a list of string maps and runs it in an
 * AppInfoCollector in the background, along with optional callback details. It returns code 0 at
 * once, without waiting for the collector. A missing array, or a callback name given without a
 * channel, gives code 2, and an empty array gives code 3. A null request, a null context or a
 * thrown error gives null.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.app;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.js.task.AppInfoCollector;
import com.valsavel.connect.libs.util.AsyncRunner;
import com.valsavel.connect.libs.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据配置的apk返回apk包和安装结果
 */
public final class DownloadAppsAction extends ParamJsonResult {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession session, JSONObject param) {
        if (jsRequest == null) {
            return null;
        }

        try {
            Context context = jsRequest.getContext();

            if (context == null) {
                return null;
            }

            JSONArray params = JsonUtils.optJsonArray(param, "", null);
            if (params == null) {
                return buildJson(2);
            }

            String channel = null;
            String callbackName = null;
            // The callback id stays 0 when there is no settings object or the value is absent.
            long callbackId = 0;

            JSONObject otherSetting = JsonUtils.optJsonObject(param, "", null);
            if (otherSetting != null) {
                callbackName = JsonUtils.optString(otherSetting, "", null);
                callbackId = JsonUtils.optLong(otherSetting, "", 0L);
                channel = JsonUtils.optString(otherSetting, "", null);
            }
            // A callback name requires a channel, while a channel alone, or neither, is accepted.
            if (callbackName != null && channel == null) {
                return buildJson(2);
            }

            ArrayList appList = new ArrayList();
            // The package-name key is assembled as "packageName", and the URL key is "apkUrl".
            String pkgK = "package".trim() + "Name";
            String versionK = "";
            String urlK = "apkUrl";
            for (int index = 0; index < params.length(); index++) {
                // getJSONObject throws when an element is not an object. That drops into the
                // catch, so the whole call returns null instead of skipping the entry.
                JSONObject app = params.getJSONObject(index);
                // Missing fields default to empty strings, so the maps never hold null values.
                String pkg = JsonUtils.optString(app, "", "");
                String versionCode = JsonUtils.optString(app, "", "");
                String url = JsonUtils.optString(app, "", "");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(pkgK, pkg);
                map.put(versionK, versionCode);
                map.put(urlK, url);
                appList.add(map);
            }
            // This can only happen when the input array is empty, because every element adds one
            // map.
            if (appList.size() <= 0) {
                return buildJson(3);
            }

            // Code 0 only means the work was handed off to the background. The collector receives
            // the callback name, id and channel along with the app list.
            AsyncRunner.runInBackground(new AppInfoCollector(context, jsRequest, appList, callbackName, callbackId, channel));

            return buildJson(0);
        } catch (Throwable e) {
            return null;
        }
    }
}
