package com.valsavel.connect.libs.adsbase.js.action;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.adsbase.js.model.AdBaseInfo;
import com.valsavel.connect.libs.adsbase.js.task.CachedRequestTask;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.util2.AsyncRunner;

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
            String url = JsonUtils.optString(jsonParam, "", null);
            if (url == null) {
                return createResult(2);
            }
            String sourceSize = "";
            try {
                sourceSize = String.valueOf(JsonUtils.optLong(jsonParam, "", 0L));
            } catch (Throwable e) {
                sourceSize = JsonUtils.optString(jsonParam, "", "");
            }
            String mime = JsonUtils.optString(jsonParam, "", null);
            if (mime == null) {
                return createResult(2);
            }
            String path = JsonUtils.optString(jsonParam, "", null);
            if (path == null) {
                return createResult(2);
            }
            // cache time in seconds
            long cache = JsonUtils.optLong(jsonParam, "", 0L);

            // display status
            int notificationMode = JsonUtils.optInt(jsonParam, "", 0);

            // cookie
            String cookie = JsonUtils.optString(jsonParam, "", "".trim() + "");

            // whether need to add file prefix
            int needAddFilePrefix = JsonUtils.optInt(jsonParam, "", 0);
            if (needAddFilePrefix == 1) {
                String autotag = StringUtils.getFilePrefix();
                String versionControl = AdBaseInfo.getVersion();
                path = autotag + versionControl + path;
            }

            boolean showNotification = notificationMode == 1 ? true : false;

            CachedRequestTask task = cache > 0 ? new CachedRequestTask(context, path, url, mime, sourceSize,
                    cache * 1000L, showNotification, cookie, jsRequest.getSourceType()) : new CachedRequestTask(context,
                    path, url, mime, sourceSize, showNotification, cookie, jsRequest.getSourceType());
            AsyncRunner.runInBackground(task);
            return createResult(0);
        } catch (Throwable e) {
        }
        return null;
    }
}
