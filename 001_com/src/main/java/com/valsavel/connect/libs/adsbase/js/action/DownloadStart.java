/*
 * Starts a cached request in the background for page script. buildResult reads a callback name,
 * callback id, URL and channel, returning code 2 when the callback name, URL or channel is absent.
 * It also reads an optional cache lifetime, refresh mode, request parameters and prefix flag,
 * builds a CachedRequestTask from them and hands it to AsyncRunner. Code 0 comes back as soon as
 * the task is handed over, without waiting for it to run, so this result says nothing about the
 * request itself.
 */
package com.valsavel.connect.libs.adsbase.js.action;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.js.model.AdBaseInfo;
import com.valsavel.connect.libs.adsbase.js.task.CachedRequestTask;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.util.AsyncRunner;

import org.json.JSONObject;

/**
 * download start
 */
public final class DownloadStart extends ParamJsonResult {

    /**
     * download start
     */
    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession jsSession, JSONObject jsonParam) {
        try {
            if (jsRequest == null) {
                return createResult(3);
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return createResult(3);
            }
            // download start
            String callbackName = JsonUtils.optString(jsonParam, "", null);
            if (callbackName == null) {
                return createResult(2);
            }
            // The id is first read as a long and turned into text, so a missing id becomes "0";
            // only if that read throws is the same key retried as a plain string.
            String callbackId = "";
            try {
                callbackId = String.valueOf(JsonUtils.optLong(jsonParam, "", 0L));
            } catch (Throwable e) {
                callbackId = JsonUtils.optString(jsonParam, "", "");
            }
            String url = JsonUtils.optString(jsonParam, "", null);
            if (url == null) {
                return createResult(2);
            }
            String channel = JsonUtils.optString(jsonParam, "", null);
            if (channel == null) {
                return createResult(2);
            }
            // cache time in seconds
            long cacheSeconds = JsonUtils.optLong(jsonParam, "", 0L);

            // 1 forces a refresh
            int refreshMode = JsonUtils.optInt(jsonParam, "", 0);

            // request parameters
            String requestParam = JsonUtils.optString(jsonParam, "", "".trim() + "");

            // whether need to add file prefix
            int needAddFilePrefix = JsonUtils.optInt(jsonParam, "", 0);
            // With the flag at 1 the channel becomes prefix, then version, then channel, so prefix
            // "A", version "B" and channel "c" give "ABc"; any other value leaves the channel as
            // sent.
            if (needAddFilePrefix == 1) {
                String autotag = StringUtils.getFilePrefix();
                String versionControl = AdBaseInfo.getVersion();
                channel = autotag + versionControl + channel;
            }

            // Only a refresh mode of exactly 1 sets forceRefresh; the default 0 and every other
            // value leave it false.
            boolean forceRefresh = refreshMode == 1 ? true : false;

            // A positive lifetime is turned from seconds into milliseconds, so 60 becomes 60000,
            // and goes to the constructor that takes it; zero or a negative value picks the
            // constructor without a lifetime.
            CachedRequestTask task = cacheSeconds > 0 ? new CachedRequestTask(context, channel, callbackName, url, callbackId,
                    cacheSeconds * 1000L, forceRefresh, requestParam, jsRequest.getSourceType()) : new CachedRequestTask(context,
                    channel, callbackName, url, callbackId, forceRefresh, requestParam, jsRequest.getSourceType());
            AsyncRunner.runInBackground(task);
            return createResult(0);
        } catch (Throwable e) {
        }
        return null;
    }
}
