/*
 * Holds two counters in one lazily created singleton. The increments are plain ++ without
 * synchronization, so the counts are exact only when the calls come from one thread.
 */
package com.valsavel.connect.libs.adsbase.ui.webview.base;

/**
 * 错误页上重试与网络设置按钮的点击次数
 */
public class ClickTracker {

    private static ClickTracker instance;
    private int                 retries;
    private int                 settings;

    public static synchronized ClickTracker getInstance() {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    public void trackRetry() {
        retries++;
    }

    public void trackSettings() {
        settings++;
    }
}
