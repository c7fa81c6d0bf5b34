/*
 * Cache item keyed by a trimmed string, holding a string value and an expiry time for the store
 * that loads and saves it. A null or blank key makes the entry invalid, and setContent then
 * refuses every value.
 */
package com.valsavel.connect.libs.adsbase.jsbridge.cache;

import com.valsavel.connect.libs.core.store.CacheItem;
import com.valsavel.connect.libs.util.StringUtils;

/**
 * cache entry<br />
 *
 */
public class CacheEntry implements CacheItem {

    private String key;

    private String value;

    private long   expireTime;

    /**
     * This is fixed at construction and is true only when the trimmed key is not null.
     */
    private boolean valid = false;

    public CacheEntry(String key) {
        this.key = StringUtils.trimToNull(key);
        valid = this.key != null;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public boolean setContent(String content) {
        // Null content is refused, but an empty string is accepted, unlike in KeyValueEntry.
        if (key == null || content == null) {
            return false;
        }

        this.value = content;
        return true;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // setValue skips the key and null checks that setContent applies.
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
