/*
 * Carries the displayable content of an ad: text fields, an image and landing url, a duration and
 * a list of tracking urls. The tracking list is created lazily by whichever of getTrackingUrls or
 * addTrackingUrl runs first. Additions skip urls already present, so AdJsonCodec can rebuild the
 * list from JSON without repeats.
 */
package com.valsavel.connect.libs.adsbase.model;

import java.util.ArrayList;

public final class AdCreative {
    private String text;
    private String extra;
    private String imageUrl;
    private String title;
    private String subtitle;
    private String brand;
    private String pageId;
    private ArrayList trackingUrls;
    private String landingUrl;
    private long duration = 0;

    /**
     * Never returns null, and returns the live list, so items a caller adds or removes change this
     * creative and are written by the next serialize.
     */
    public ArrayList getTrackingUrls() {
        if (trackingUrls == null) {
            trackingUrls = new ArrayList();
        }
        return trackingUrls;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addTrackingUrl(String url) {
        if (trackingUrls == null) {
            trackingUrls = new ArrayList();
        }
        // Compares with equals, so adding "a", "b", then "a" again leaves the list as [a, b] in
        // first-seen order; each add costs a linear scan.
        if (!trackingUrls.contains(url)) {
            trackingUrls.add(url);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
