/*
 * Holds the display and target details of an ad link: text, page and image URLs, and app and
 * download details. Every setter stores the result of trimToNull. setLabel differs from the
 * others: it keeps the current label when trimming yields null, so the default label stays until a
 * usable value arrives. hasUrl reports on the page URL alone.
 */
package com.valsavel.connect.libs.adsbase.js.model;

import com.valsavel.connect.libs.util.StringUtils;

/**
 * 广告链接信息
 */
public class AdLinkInfo
{

    /**
     * Default shown until setLabel receives a value that does not trim to null.
     */
    private String label = "网页快捷方式";
    private String description;
    private String url;
    private String imageUrl;
    private String appName;
    private String packageName;
    private String downloadUrl;

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        // If trimToNull throws, trimmed still holds the raw argument, so the untrimmed label is
        // stored.
        String trimmed = label;
        try
        {
            trimmed = StringUtils.trimToNull(label);
            if(trimmed == null)
            {
                // A null result leaves the existing label in place instead of clearing it.
                return;
            }
        }
        catch(Throwable t)
        {
        }
        this.label = trimmed;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = StringUtils.trimToNull(url);
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = StringUtils.trimToNull(imageUrl);
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = StringUtils.trimToNull(description);
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = StringUtils.trimToNull(appName);
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = StringUtils.trimToNull(packageName);
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = StringUtils.trimToNull(downloadUrl);
    }

    public boolean hasUrl()
    {
        // True only for a non-null, non-empty url; the image, app and download fields play no
        // part.
        return url != null && url.length() > 0;
    }
}
