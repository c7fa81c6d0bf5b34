package com.valsavel.connect.libs.adsbase.share;

/**
 * What an ad shares: shareType 0 is a web page with a thumbnail, 1 an image, 2 text; bit 1 of
 * shareFlags allows the timeline.
 */
public class AdInfo {

    public String adId;
    public String appId;
    public String shareUrl;
    public String title;
    public String description;
    public String shareTip;
    public String imageUrl;
    public int    shareType;
    public int    shareFlags;
}
