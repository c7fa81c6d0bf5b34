/*
 * Holds the fields of one interstitial ad parsed from JSON, plus a tracking object into which
 * addData merges extra key/value pairs. buildTrack returns that same object, so later merges
 * appear in results already handed out.
 */
package com.valsavel.connect.spot;

import android.content.Context;

import com.valsavel.connect.libs.util.JsonUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 插屏广告数据
 */
public class AdData {

    public int loadCount;
    public boolean gif;
    public int spotType;
    public String clickUrl;
    public String trackId;
    private JSONObject track;

    public void setData(JSONObject data) {
        gif = JsonUtils.optBoolean(data, "", false);
        spotType = JsonUtils.optInt(data, "", 0);
        clickUrl = JsonUtils.optString(data, "", null);
        trackId = JsonUtils.optString(data, "", null);
        // Replaces the tracking object, dropping anything merged by an earlier addData.
        track = JsonUtils.optJsonObject(data, "", null);
    }

    /**
     * 上报数据，没有时为 null
     */
    public JSONObject buildTrack(Context context) {
        return track;
    }

    public void addData(JSONObject data) {
        try {
            // Created on demand, so merging works before setData or when the data held no tracking
            // object; existing keys are overwritten.
            if (track == null) {
                track = new JSONObject();
            }
            Iterator keys = data.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                track.put(key, data.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
