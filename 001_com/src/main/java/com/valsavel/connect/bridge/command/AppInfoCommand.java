/*
 * Answers a JS query about one installed app. It reads a package name and an icon flag from the
 * request parameters, scans the installed packages for a match, and builds a result JSON with
 * label, version name, version code and, when asked, the icon as Base64 PNG. A package that is not
 * found gives the buildJson(3) status, and any Throwable along the way makes the result null.
 */
package com.valsavel.connect.bridge.command;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.base.result.ParamJsonResult;
import com.valsavel.connect.libs.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取应用信息的命令类。
 * 
 */
public class AppInfoCommand extends ParamJsonResult {

    @Override
    public String handleRequest(JsRequest request, JsSession session, String param) {
        // Delegates unchanged to ParamJsonResult.
        return super.handleRequest(request, session, param);
    }


    @Override
    protected JSONObject buildResult(JsRequest request, JsSession session, JSONObject param) {
        JSONObject json = null;

        try {
            // 1、解析Json
            String packageName = JsonUtils.optString(param, "", null);
            // Only a value of 1 requests the icon; any other value, including the default 0,
            // leaves iconBase64 empty.
            int needIcon = JsonUtils.optInt(param, "", 0);
            String name = "";
            String version = "";
            int versionNum = 0;
            Drawable icon = null;
            String iconBase64 = "";

            // 2、查找应用信息并封装到Json
            List<PackageInfo> packages = request.getContext().getPackageManager()
                    .getInstalledPackages(0);
            // Linear scan over every installed package; the first exact, case-sensitive name match
            // wins and stops the loop. A null packageName never matches, since equals(null) is
            // false.
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);

                if (packageInfo.packageName.equals(packageName)) {
                    name = packageInfo.applicationInfo.loadLabel(
                            request.getContext().getPackageManager()).toString();
                    version = packageInfo.versionName;
                    versionNum = packageInfo.versionCode;
                    icon = packageInfo.applicationInfo.loadIcon(request.getContext()
                            .getPackageManager());
                    break;
                }
            }
            // An empty label is treated as not found, so an installed app whose label loads as
            // empty also gets buildJson(3).
            if (name.equals("")) {
                json = buildJson(3);
            } else {
                if (needIcon == 1) {
                    Bitmap bmp;
                    // A bitmap drawable already holds pixels, so its bitmap is reused without
                    // drawing.
                    if (icon instanceof BitmapDrawable) {
                        bmp = ((BitmapDrawable) icon).getBitmap();
                    } else {
                        // adaptive and vector icons are drawn into a bitmap of their own size
                        bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        icon.draw(canvas);
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so quality 100 has no effect; Base64.DEFAULT inserts line
                    // breaks into the encoded text.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] outByteArray = baos.toByteArray();
                    iconBase64 = Base64.encodeToString(outByteArray, Base64.DEFAULT);
                }
                json = buildJson(0);
                JSONObject resultJson = new JSONObject();
                resultJson.put("", name);
                resultJson.put("", version);
                resultJson.put("", versionNum);
                resultJson.put("", iconBase64);
                // The app details are nested as one object inside the status JSON.
                json.put("", resultJson);
            }
        } catch (Throwable t) {
            // Any failure, such as an icon with no intrinsic size making createBitmap throw,
            // discards partial output and returns null.
            json = null;
        }

        return json;
    }
}
