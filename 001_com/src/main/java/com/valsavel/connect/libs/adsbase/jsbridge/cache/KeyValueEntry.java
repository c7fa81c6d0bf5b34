/*
 * Cache item that pairs a key with a string value and an expiry time, which defaults to -1 when
 * not given. setContent accepts only non-empty content, while setValue sets any value directly.
 */
package com.valsavel.connect.libs.adsbase.jsbridge.cache;

import com.valsavel.connect.libs.core.store.CacheItem;

/**
 * key-value entry
 */
public class KeyValueEntry implements CacheItem {

    private String key;

    private String value;

    /**
     * -1 applies only when the one-argument constructor is used.
     */
    private long   expireTime = -1;

    public KeyValueEntry(String key) {
        this.key = key;
    }

    public KeyValueEntry(String key, long expireTime) {
        this.key = key;
        this.expireTime = expireTime;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean setContent(String content) {
        boolean rst = false;
        if (content != null) {
            // An empty string returns false and keeps the previous value, as null does.
            if (content.length() > 0) {
                value = content;
                rst = true;
            } else {
                rst = false;
            }
        } else {
            rst = false;
        }
        return rst;
    }

    public void setValue(String value) {
        // No null or empty check is made here, unlike in setContent.
        this.value = value;
    }

    @Override
    public String getContent() {
        return value;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public String getKey() {
        return key;
    }

}
