/*
 * Stores a maximum count and a delay for an ad; AdJsonCodec always creates one on read, with both
 * at zero when absent.
 */
package com.valsavel.connect.libs.adsbase.model;

public class AdFrequency {
    private int maxCount;
    private long delay;

    public long getDelay() {
        return delay;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
