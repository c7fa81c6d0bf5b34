/*
 * Holds the app id, channel, version and secret used for statistics reports and sends reports
 * through Sender. The constructor rejects any blank value. send copies these values into a
 * ReportRequest, builds ReportData from it, and returns false when building yields null.
 */
package com.valsavel.connect.report;

import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计上报
 */
public class Reporter {

    /**
     * Static, so one pool is shared by every Reporter instance.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private Context                context;
    private String                 appId;
    private String                 channel;
    private String                 version;
    private String                 secret;
    @SuppressWarnings("unused")
    private Queue                  queue    = new ConcurrentLinkedQueue();

    public Reporter(Context context, String appId, String channel, String version, String secret) {
        // Keeps the application context so the Reporter does not hold an Activity.
        this.context = context.getApplicationContext();
        this.appId = trimToNull(appId);
        this.channel = trimToNull(channel);
        this.version = trimToNull(version);
        this.secret = trimToNull(secret);
        // All four values are required; a null or whitespace-only value fails construction with a
        // NullPointerException.
        if (this.appId == null || this.channel == null || this.version == null || this.secret == null) {
            throw new NullPointerException("params error!");
        }
    }

    /**
     * Example: "  abc " gives "abc", while "   " and null both give null.
     */
    private String trimToNull(String value) {
        if (value != null) {
            value = value.trim();
            if (value.length() > 0) {
                return value;
            }
        }
        return null;
    }

    /**
     * Overwrites these four fields on every request; any error while setting them is ignored.
     */
    private void fillParams(ReportRequest reportRequest) {
        try {
            reportRequest.setAppId(appId);
            reportRequest.setVersion(version);
            reportRequest.setSecret(secret);
            reportRequest.setChannel(channel);
        } catch (Throwable e) {
        }
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns Sender's result, or false without sending when build returns null.
     */
    public boolean send(ReportRequest reportRequest) {
        fillParams(reportRequest);
        ReportData reportData = reportRequest.build(this);
        if (reportData != null) {
            return Sender.send(context, reportData);
        }
        return false;
    }
}
