/*
 * Holds what is known about an ad's click target: name, url, icon, version, package, size and a
 * count. AdJsonCodec fills it when reading cached JSON and reads it back when writing; only setUrl
 * does more than store its argument.
 */
package com.valsavel.connect.libs.adsbase.model;

import com.valsavel.connect.libs.util.StringUtils;

public final class AdClickInfo {
    private String name;
    private String url;
    private String iconUrl;
    private String version;
    private String packageName;
    private long size = 0L;
    /**
     * Public and also reachable through setCount and getCount; AdJsonCodec writes it on every
     * serialize and treats a value above zero as enough to create a click info on read.
     */
    public int count = 0;

    public long getSize() {
        return size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Trims the input with trimToNull; a null or blank url, or any Throwable from trimming, leaves
     * the previously stored url unchanged rather than clearing it.
     */
    public void setUrl(String url) {
        try {
            url = StringUtils.trimToNull(url);
            if (url != null)
            this.url = url;
        } catch (Throwable ignored) {
        }
    }

    public String getUrl() {
        return url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
