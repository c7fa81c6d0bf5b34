/*
 * Represents one cached ad, identified by a slot id and type fixed at construction, with optional
 * parts for install state, creative, click info, timing, display, impressions and frequency. As a
 * Cacheable it goes through AdJsonCodec: serialize writes JSON and parse fills this instance from
 * it. Its cache key is a hash derived from slot and type, and it reports a maximum age of 31 days.
 */
package com.valsavel.connect.libs.adsbase.model;

import java.util.Locale;

import com.valsavel.connect.libs.common.cache.Cacheable;
import com.valsavel.connect.libs.core.util.HashUtils;

public final class AdUnit implements Cacheable {

    private String slotId = "";
    private int type = 0;
    private long loadTime = 0;
    private String cachedKey;

    private AdInstallState installInfo;
    private AdCreative creative;
    private AdClickInfo clickInfo;
    private AdTiming timing;
    private AdDisplay display;
    private AdImpressionList impressions;
    private AdFrequency frequency;

    public AdUnit(String slotId, int type) {
        this.slotId = slotId;
        this.type = type;
    }

    /**
     * Formats "APP_<slotId>_<type>" with the default locale and hashes it with HashUtils, so slot
     * "home" with type 3 hashes the string "APP_home_3"; if that throws, a second format call
     * supplies the key instead.
     */
    public static String buildKey(String slotId, int type) {
        String key;
        try {
            key = HashUtils.hash(String.format(Locale.getDefault(), "APP_%s_%d", new Object[] { slotId, Integer.valueOf(type) }));
        } catch (Throwable e) {
            key = String.format(Locale.getDefault(), "", new Object[] { slotId, Integer.valueOf(type) });
        }
        return key;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Package-private, so only code in this package, such as AdJsonCodec, sets the load time.
     */
    void setLoadTime(long time) {
        loadTime = time;
    }

    public void setCreative(AdCreative creative) {
        this.creative = creative;
    }

    public void setDisplay(AdDisplay display) {
        this.display = display;
    }

    public void setTiming(AdTiming timing) {
        this.timing = timing;
    }

    public void setInstallInfo(AdInstallState info) {
        installInfo = info;
    }

    public void setClickInfo(AdClickInfo clickInfo) {
        this.clickInfo = clickInfo;
    }

    public void setFrequency(AdFrequency frequency) {
        this.frequency = frequency;
    }

    public void setImpressions(AdImpressionList list) {
        impressions = list;
    }

    /**
     * Fills this instance in place and returns false for null, unparsable or invalid JSON; parts
     * set before a failure stay set.
     */
    @Override
    public boolean parse(String json) {
        return AdJsonCodec.fromJson(this, json);
    }

    public int getType() {
        return type;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Computed once and cached; slot id and type have no setters, so the cached value cannot go
     * stale.
     */
    public String getKey() {
        if (cachedKey == null) {
            cachedKey = buildKey(slotId, type);
        }
        return cachedKey;
    }

    public AdInstallState getInstallInfo() {
        return installInfo;
    }

    public AdCreative getCreative() {
        return creative;
    }

    public AdClickInfo getClickInfo() {
        return clickInfo;
    }

    public AdTiming getTiming() {
        return timing;
    }

    public AdDisplay getDisplay() {
        return display;
    }

    public AdImpressionList getImpressions() {
        return impressions;
    }

    public AdFrequency getFrequency() {
        return frequency;
    }

    @Override
    public String serialize() {
        // May return null when conversion fails.
        return AdJsonCodec.toJson(this);
    }

    // 31 days
    @Override
    public long getMaxAge() {
        // 31 × 24 × 3600 × 1000 = 2,678,400,000 milliseconds.
        return 2678400000L;
    }

    @Override
    public String getCacheKey() {
        return getKey();
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
