/*
 * Process-wide singleton, bound to the application context, that prefetches one ad document and
 * its image in the background and builds views from the last saved document. cacheCustomerSpot
 * starts a prefetch first and then reads the saved document. The view it returns therefore comes
 * from an earlier fetch, while the new fetch serves the next call. The fetching flag allows at
 * most one background fetch at a time.
 */
package com.valsavel.connect.spot;

import android.content.Context;

import com.valsavel.connect.cache.CacheFiles;
import com.valsavel.connect.libs.adsbase.AdsConfig;
import com.valsavel.connect.libs.common.codec.ByteCodec;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.util.AsyncRunner;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 插屏广告：取下一条广告并缓存，生成调用方布局中的广告视图
 */
public class SpotManager {

    public static final int ANIM_NONE = 0;

    public static String PREFS_NAME = ByteCodec.decode("");

    public static boolean adShowing = false;

    private static SpotManager instance;

    private final Context context;
    public String dataDir;
    public String onlineUrl;

    private int animType = ANIM_NONE;
    private int orientation = 0;
    /**
     * volatile because the background runnable clears it outside the instance lock under which
     * callers set it.
     */
    private volatile boolean fetching = false;
    private AdSpotDialog currentDialog;

    private SpotManager(Context context) {
        this.context = context;
        dataDir = context.getFilesDir().getAbsolutePath();
        String server = AdsConfig.getServerUrl();
        // A blank server URL leaves onlineUrl empty, which makes cacheNextAd return without
        // fetching.
        onlineUrl = StringUtils.isBlank(server) ? "" : server + ByteCodec.decode("");
    }

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from retaining an activity.
            instance = new SpotManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setAnimationType(int animType) {
        this.animType = animType;
    }

    public void setSpotOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 已显示的广告视图处理点击
     */
    public void handlerClick() {
        // Does nothing unless the most recently built view is currently attached.
        if (currentDialog != null && currentDialog.isCustomerViewAttached()) {
            currentDialog.onImageClick();
        }
    }

    /**
     * 用已缓存的广告生成视图，并预取下一条；没有可显示的广告时返回 null
     */
    public CustomerSpotView cacheCustomerSpot(Context context, SpotDialogListener listener) {
        try {
            cacheNextAd(orientation);
            // When no fetch has finished yet, there is no document, so this returns null while the
            // prefetch started above runs.
            String doc = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("", null);
            if (doc == null) {
                return null;
            }
            // A malformed saved document throws here and the method returns null.
            AdSpotDialog dialog = new AdSpotDialog(context, new JSONObject(doc), orientation, listener);
            dialog.setAnimType(animType);
            // Remembered so handlerClick can forward clicks to the latest view.
            currentDialog = dialog;
            return dialog.getCustomerSpotView();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 后台取下一条广告：保存广告文档，并把图片存入缓存文件
     */
    public synchronized void cacheNextAd(int orientation) {
        // The check and the set below both happen under the instance lock, so two callers cannot
        // both start a fetch.
        if (StringUtils.isBlank(onlineUrl) || fetching) {
            return;
        }
        fetching = true;
        AsyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchAd();
                } finally {
                    // Cleared in finally, so a failed fetch does not block later ones.
                    fetching = false;
                }
            }
        });
    }

    private void fetchAd() {
        try {
            byte[] body = CacheFiles.fetch(onlineUrl, null);
            if (body == null) {
                return;
            }
            String doc = new String(body, "UTF-8");
            // Parsing before saving means only valid JSON replaces the stored document.
            JSONObject json = new JSONObject(doc);
            // commit writes synchronously, which is acceptable on this background thread.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("", doc).commit();

            String imageUrl = JsonUtils.optString(JsonUtils.optJsonObject(json, "", null), "", null);
            // If there is no cache file for the image URL, the download is skipped; the saved
            // document is kept either way.
            File file = CacheFiles.getCachedFile(context, imageUrl);
            byte[] image = file == null ? null : CacheFiles.fetch(imageUrl, null);
            if (image != null) {
                // Overwrites any earlier copy of the cached image.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(image);
                } finally {
                    out.close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
