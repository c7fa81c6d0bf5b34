/*
 * Background task that checks each requested package twice: whether its APK sits in the download
 * cache and whether it is installed. It gathers label, version, icon and size from the installed
 * package, or else from the cached archive. The collected array goes to a JavaScript callback
 * through the event bus. Each entry of packs is a HashMap whose packageName and apkUrl values
 * drive the lookups. Results are sent from the finally block, so a failure partway still reports
 * what was gathered; nothing is sent when the array is empty or no callback is set.
 */
package com.valsavel.connect.libs.adsbase.js.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.valsavel.connect.libs.adsbase.js.base.result.JsRequest;
import com.valsavel.connect.libs.core.util.PackageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AppInfoCollector implements Runnable {
    private Context                context;
    /**
     * Created lazily on the first package, so it stays null when packs is empty and then no
     * callback is issued.
     */
    private JSONArray              jsons;
    private ArrayList              packs;
    private String                 callback;
    private long                   callbackId;
    private String                 channel;
    /**
     * Used here only to resolve the cache path for a URL and title.
     */
    private DownloadObserver       downloadCache;
    private JsRequest              host;

    public AppInfoCollector(Context context, JsRequest host, ArrayList packs, String callback, long callbackId, String channel) {
        this.context = context;
        this.packs = packs;
        this.callback = callback;
        this.callbackId = callbackId;
        this.channel = channel;
        this.host = host;
        this.downloadCache = new DownloadObserver(this, context);
    }

    @Override
    public void run() {
        try {
            // These early returns still run the finally block, but jsons is still null there, so
            // nothing is posted.
            if (context == null || packs == null || packs.size() == 0) {
                return;
            }    
            if (callback == null) {
                return;
            }

            for (int i = 0; i < packs.size(); i++) {
                // A package that cannot be inspected is left out; the others are still reported.
                try {
                    JSONObject json = new JSONObject();
                    if (jsons == null) {
                        jsons = new JSONArray();
                    }

                    // Each entry must be a HashMap with string values; a ClassCastException drops
                    // just this package through the inner catch.
                    HashMap item = (HashMap) packs.get(i);
                    String pack = (String) item.get("packageName");
                    String url = (String) item.get("apkUrl");
                    String title = (String) item.get("");
                    // 检测是否已下载到本地
                    json.put("", pack);

                    boolean downloaded;
                    // A package counts as downloaded when a file exists at the cache path for its
                    // URL and title.
                    File apkFile = downloadCache.getCachedFile(url, title);
                    if (apkFile.exists()) {
                        json.put("", 1);
                        downloaded = true;
                    } else {
                        json.put("", 0);
                        downloaded = false;
                    }

                    // 检测是否已安装
                    boolean installed;
                    // A null PackageInfo from PackageUtils is treated as not installed.
                    PackageInfo packageInfo = PackageUtils.getPackageInfo(this.context, pack);
                    if (packageInfo != null) {
                        json.put("", 1);
                        installed = true;
                    } else {
                        json.put("", 0);
                        installed = false;
                    }

                    // These defaults stay in the result when no source is available. For example,
                    // a package that is neither installed nor downloaded reports an empty name,
                    // version and icon, and zeros for the version code, size and times.
                    String name = "", version = "", icon = "";
                    int versionCode = 0;
                    long apkSize = 0;
                    long installTime = 0;
                    long updateTime = 0;

                    if (installed) {
                        // 已安装，获取安装信息
                        name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        version = packageInfo.versionName;
                        versionCode = packageInfo.versionCode;
                        // Wrapped on its own so a failure here leaves both times at 0 without
                        // losing the label and version already read.
                        try {
                            installTime = packageInfo.firstInstallTime;
                            updateTime = packageInfo.lastUpdateTime;
                        } catch (Throwable e) {
                        }

                        try {
                            // Only a BitmapDrawable icon can be encoded; any other drawable type
                            // throws on the cast and leaves icon empty.
                            Bitmap bmp = ((BitmapDrawable) packageInfo.applicationInfo.loadIcon(context.getPackageManager())).getBitmap();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
                            icon = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                        } catch (Throwable e) {
                        }

                        // apkSize reflects only the cached archive, so an installed app with no
                        // cached APK reports 0.
                        if (downloaded) {
                            // 已安装也已下载，获取APK大小
                            apkSize = apkFile.length();
                        }

                    } else if (downloaded) {
                        // 未安装，但已下载，获取下载的信息
                        apkSize = apkFile.length();
                        try {
                            // The package is not installed, so metadata comes straight from the
                            // cached archive; install and update times stay 0 in this branch.
                            packageInfo = this.context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                            if (packageInfo != null) {
                                ApplicationInfo appInfo = packageInfo.applicationInfo;
                                name = context.getPackageManager().getApplicationLabel(appInfo).toString();
                                version = packageInfo.versionName;
                                versionCode = packageInfo.versionCode;
                                // This cast sits outside the inner try, so a non-bitmap icon is
                                // caught by the outer catch after name, version and versionCode
                                // are already set, leaving only icon empty.
                                Bitmap bmp = ((BitmapDrawable) context.getPackageManager().getApplicationIcon(appInfo)).getBitmap();
                                try {
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                    icon = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                                } catch (Throwable e) {
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }

                    // 填充结果
                    json.put("", icon);
                    json.put("", name);
                    json.put("", versionCode);
                    json.put("", version);
                    json.put("", apkSize);
                    json.put("", installTime);
                    json.put("", updateTime);
                    // The entry is appended only after every put succeeds; an exception before
                    // this point skips the whole package.
                    jsons.put(json);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (callback != null) {
                    if (jsons != null && jsons.length() > 0) {
                        // Escapes %, U+2028 and U+2029 so the JSON survives inside a javascript:
                        // URL, where % is percent-decoded, and as script text, where those two
                        // characters act as line terminators.
                        String json = jsons.toString()
                                .replace("%", "\\u0025")
                                .replace(String.valueOf((char) 0x2028), "\\u2028")
                                .replace(String.valueOf((char) 0x2029), "\\u2029");
                        // The doubled length gives headroom for the call wrapper around the JSON.
                        StringBuilder sb = new StringBuilder(json.length() * 2);
                        // Builds javascript:callback(callbackId,[...]); for example, a callback
                        // named cb with callbackId 7 gives javascript:cb(7,[{...}]).
                        sb.append("javascript:").append(callback).append("(").append(callbackId).append(",").append(json).append(")");
                        JsEventBus.getInstance().onEvent(channel, sb.toString());
                    }
                }
            } catch (Throwable e) {
            }
        }
    }
}
