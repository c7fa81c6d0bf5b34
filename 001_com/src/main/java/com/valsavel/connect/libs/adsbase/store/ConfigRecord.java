/*
 * Read-only holder with no setters or constructor arguments, so every field stays at its default
 * of zero.
 */
package com.valsavel.connect.libs.adsbase.store;

/**
 * 一个应用的配置记录
 */
public class ConfigRecord {
    private int  hits;
    private int  failures;
    private long lastUpdate;

    public int getHits() {
        return hits;
    }

    public int getFailures() {
        return failures;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }
}
