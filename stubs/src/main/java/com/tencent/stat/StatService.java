// Stand-in for the MTA analytics SDK's StatService; only the members the billing SDK calls. Nothing is
// counted or sent: every call returns without effect.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Properties properties) {
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
    }
}
