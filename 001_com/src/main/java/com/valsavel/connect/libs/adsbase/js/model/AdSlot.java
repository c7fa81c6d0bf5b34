/*
 * Plain holder for one ad slot's state, linking an AdUnit source to its AdPayload together with
 * display text, URLs and flags. Setters store values as given, with no trimming or checks, unlike
 * the trimming setters in AdLinkInfo and AdPayload. clickable starts true while enabled starts
 * false. A new slot is therefore clickable but disabled until setEnabled(true) is called.
 */
package com.valsavel.connect.libs.adsbase.js.model;

import com.valsavel.connect.libs.adsbase.model.AdUnit;

/**
 * 广告插槽信息
 */
public class AdSlot
{

    private int index;
    /**
     * Stored and returned as given; nothing here compares it with the current time, and it
     * defaults to 0.
     */
    private long expireTime;
    private boolean enabled;
    private AdUnit source;
    private AdPayload payload;
    private String appId;
    private String title;
    private String linkUrl;
    private String clickUrl;
    /**
     * Stays true unless setClickable(false) is called.
     */
    private boolean clickable = true;
    private String deepLink;

    public long getExpireTime()
    {
        return expireTime;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setExpireTime(long expireTime)
    {
        this.expireTime = expireTime;
    }

    public void setSource(AdUnit source)
    {
        this.source = source;
    }

    public void setPayload(AdPayload payload)
    {
        this.payload = payload;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setClickable(boolean clickable)
    {
        this.clickable = clickable;
    }

    public String getTitle()
    {
        return title;
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    public void setClickUrl(String clickUrl)
    {
        this.clickUrl = clickUrl;
    }

    public String getClickUrl()
    {
        return clickUrl;
    }

    public void setDeepLink(String deepLink)
    {
        this.deepLink = deepLink;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public AdUnit getSource()
    {
        return source;
    }

    public AdPayload getPayload()
    {
        return payload;
    }

    public boolean isClickable()
    {
        return clickable;
    }

    @Override
    public String toString()
    {
        // Keeps Object's class-name-and-hash form; no slot fields appear in it.
        return super.toString();
    }

}
