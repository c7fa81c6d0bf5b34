/*
 * Turns ad events into queued HTTP reports. The static sendEvents builds the request on the
 * caller's thread and hands a new instance to the report queue, whose run does the network call
 * through ScriptFetcher.
 */
package com.valsavel.connect.libs.adsbase.download.report.event;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.AdsConfig;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.adsbase.queue.QueueManager;
import com.valsavel.connect.libs.common.codec.ByteCodec;
import com.valsavel.connect.libs.core.http.request.RequestOptions;
import com.valsavel.connect.libs.loader.http.ScriptFetcher;
import com.valsavel.connect.libs.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports ad events to the server on the report queue: one POST of the payload and the event
 * codes.
 */
public class AdEventReporter implements Runnable {

    private Context        context;
    private String         url;
    private RequestOptions options;

    AdEventReporter(Context context, String url, RequestOptions options) {
        this.context = context;
        this.url = url;
        this.options = options;
    }

    public static void sendEvent(Context context, AdPayload payload, int code) {
        sendEvents(context, payload, new int[] { code });
    }

    /**
     * The body is a JSON array holding the payload object first and then the codes in order, so
     * codes {7} give [payload, 7]. Nothing is sent when the payload is null or no server is
     * configured, and JSON or queue failures are swallowed.
     */
    public static void sendEvents(Context context, AdPayload payload, int[] codes) {
        String server = AdsConfig.getServerUrl();
        if (payload == null || StringUtils.isBlank(server)) {
            return;
        }
        try {
            JSONArray body = new JSONArray().put(new JSONObject(payload.toJson()));
            for (int code : codes) {
                body.put(code);
            }
            RequestOptions options = new RequestOptions();
            options.setType(1);
            options.setParams(body.toString());
            // The report URL is the configured server followed by a fixed suffix decoded by
            // ByteCodec.
            QueueManager.getReportQueue(context).execute(new AdEventReporter(context, server + ByteCodec.decode(""), options));
        } catch (Throwable e) {
        }
    }

    @Override
    public void run() {
        ScriptFetcher.fetch(context, url, options);
    }
}
