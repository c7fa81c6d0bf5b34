/*
 * Sends one ad event to the configured server on a background thread.
 */
package com.valsavel.connect.cache;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.AdsConfig;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.util.AsyncRunner;
import com.valsavel.connect.spot.AdData;

import org.json.JSONObject;

/**
 * 插屏广告事件上报：后台 POST 该事件的上报数据
 */
public class TrackReporter {

    public static void report(Context context, AdData data, String orderId, int eventType, JSONObject pos) {
        final String url = AdsConfig.getServerUrl();
        // Picks the track object stored under the event type's decimal text. For example, event
        // type 2 looks up "2". A null data gives a null track.
        final JSONObject track = data == null ? null
                : JsonUtils.optJsonObject(data.buildTrack(context), "" + eventType, null);
        // With no server URL or no track for this event, nothing is sent.
        if (StringUtils.isBlank(url) || track == null) {
            return;
        }
        AsyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The request body is the track JSON. The reply and any failure are ignored.
                CacheFiles.fetch(url, track.toString());
            }
        });
    }
}
