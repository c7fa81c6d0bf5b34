/*
 * Records an ad's label and description with display counters: a maximum count, a show count and
 * the time of a show. AdJsonCodec builds one on read only when a label or description is present,
 * so the counters alone do not survive a round trip.
 */
package com.valsavel.connect.libs.adsbase.model;

public final class AdDisplay {
    private String label;
    private String desc;
    private int maxCount = 0;
    private long showTime = 0;
    private int showCount = 0;

    public long getShowTime() {
        return showTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
