/*
 * Reports on one package for a script bridge request. It gives whether the package is installed,
 * with its version code and name, plus hit, failure and last-update values from a ConfigStore
 * record. The record is found by package name or, failing that, by an id. A request with neither a
 * package name nor a non-zero id gets code 2. A null request or context gets code 3, and a thrown
 * error gets null.
 */
package com.valsavel.connect.libs.adsbase.js.bridge.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.valsavel.connect.libs.adsbase.store.ConfigRecord;
import com.valsavel.connect.libs.adsbase.store.ConfigStore;
import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.core.util.PackageUtils;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;

import org.json.JSONObject;

/**
 * 获取本地或者配置的APP的信息
 */
public final class GetAppInfoAction extends ParamJsonResult {

    @Override
    protected JSONObject buildResult(JsRequest jsRequest, JsSession session, JSONObject param) {
        try {
            if (jsRequest == null) {
                return buildJson(3);
            }

            Context context = jsRequest.getContext();

            if (context == null) {
                return buildJson(3);
            }

            String packageName = JsonUtils.optString(param, "", "");
            // The id is first read as an int, so 42 becomes "42", while a missing or zero value
            // becomes "0".
            String id = String.valueOf(JsonUtils.optInt(param, "", 0));

            // When the int read gives "0", the id is read again as a string, so a non-numeric id
            // is still picked up.
            id = "0".equals(id) ? JsonUtils.optString(param, "", "") : id;

            // For example, an empty package name together with an id of "0" or a blank id is
            // rejected with code 2.
            if (StringUtils.isBlank(packageName) && (StringUtils.isBlank(id) || "0".equals(id))) {
                return buildJson(2);
            }
            JSONObject json = buildJson(0);

            JSONObject data = new JSONObject();
            data.put("", packageName);
            // The package lookup runs even when only an id was given, and a null result takes the
            // not-installed branch.
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context, packageName);
            if (packageInfo != null) {
                data.put("", packageInfo.versionCode);
                data.put("", packageInfo.versionName);
                data.put("", 1);
            } else {
                data.put("", 0);
            }
            // The package name is searched first, and findByUrl with the id runs only when no
            // record matches the name.
            ConfigRecord record = ConfigStore.getInstance(context).findByKey(packageName);
            if (record == null) {
                record = ConfigStore.getInstance(context).findByUrl(id);
            }
            if (record != null) {
                data.put("", record.getHits());
                data.put("", record.getFailures());
                data.put("", record.getLastUpdate());
            }
            // The id is echoed back even when it ended up as "0" or empty.
            data.put("", id);
            json.put("", data);
            return json;
        } catch (Throwable e) {
            // 该接口的错误捕获不返回消息，应该视为失败
            return null;
        }
    }
}
