/*
 * Holds the identifiers and URLs for an ad page and decides which URL to use. setTrackingId keeps
 * the state field in step with the tracking id. The state is 2 when the trimmed id is non-null and
 * 1 otherwise, which is also the constructor's starting value. getResolvedUrl builds a URL from
 * the shared static version and this object's salt when hasCredentials passes, and otherwise
 * returns fallbackUrl as stored.
 */
package com.valsavel.connect.libs.adsbase.js.model;

import com.valsavel.connect.libs.util.StringUtils;
import java.io.Serializable;

public class AdBaseInfo implements Serializable
{

    /**
     * Static, so every instance sees the same value; hasCredentials needs both it and the
     * per-instance salt to be non-blank.
     */
    private static String version;
    private String pageUrl;
    private int state;
    private String fallbackUrl;
    private String appId;
    private String salt = null;
    private String trackingId;

    static
    {
        version = null;
    }

    public AdBaseInfo()
    {
        state = 1;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setPageUrl(String pageUrl)
    {
        this.pageUrl = pageUrl;
    }

    public void setFallbackUrl(String fallbackUrl)
    {
        this.fallbackUrl = fallbackUrl;
    }

    public void setTrackingId(String trackingId)
    {
        // Each call overwrites state: a null result from trimToNull resets it to 1, anything else
        // sets 2.
        this.trackingId = StringUtils.trimToNull(trackingId);
        if(this.trackingId == null)
            state = 1;
        else
            state = 2;
    }

    public void setSalt(String salt)
    {
        this.salt = salt;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getPageUrl()
    {
        return pageUrl;
    }

    public int getState()
    {
        return state;
    }

    public String getTrackingId()
    {
        return trackingId;
    }

    public String getResolvedUrl()
    {
        // Example: with version "v" and salt "s", the result is the file prefix followed by "vs";
        // if either is blank, fallbackUrl comes back, which is null if it was never set.
        return hasCredentials() ? (StringUtils.getFilePrefix() + getVersion() + getSalt()) : fallbackUrl;
    }

    public static String getVersion()
    {
        return version;
    }

    public String getSalt()
    {
        return salt;
    }

    public boolean hasCredentials()
    {
        return !StringUtils.isBlank(version) && !StringUtils.isBlank(salt);
    }
}
