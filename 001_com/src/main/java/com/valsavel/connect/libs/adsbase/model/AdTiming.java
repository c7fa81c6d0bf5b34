/*
 * Holds an ad's url with start and end times; AdJsonCodec rebuilds one only when the url is
 * present or the end time is above zero, so a start time alone is not kept.
 */
package com.valsavel.connect.libs.adsbase.model;

public final class AdTiming {
    private String url;
    private long endTime = 0;
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
