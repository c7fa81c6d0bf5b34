/*
 * Builds a key for cached ad data from a prefix and a suffix, each passed through trimToNull. The
 * constructor normalizes both parts before computing the hash once, and the setters are private
 * and called only there, so the stored hash always matches the parts that equals compares. equals
 * looks only at prefix and suffix and ignores name. hashCode returns the precomputed value, so
 * keys with equal parts hash alike.
 */
package com.valsavel.connect.libs.adsbase.js.model;

import android.text.TextUtils;

import com.valsavel.connect.libs.adsbase.AdsStrings;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.valsavel.connect.libs.util.StringUtils;

/**
 * key to save data(for ads)
 */
public class AdCacheKey
{

    private String name;
    private String keyPrefix;
    private String keySuffix;
    private int hash;
    /**
     * True only when both trimmed parts are non-null.
     */
    private boolean complete = false;

    public AdCacheKey(String name, String keyPrefix, String keySuffix)
    {
        this.name = name;
        setKeyPrefix(keyPrefix);
        setKeySuffix(keySuffix);
        computeHash();
    }

    private void setKeyPrefix(String keyPrefix)
    {
        this.keyPrefix = StringUtils.trimToNull(keyPrefix);
    }

    private void setKeySuffix(String keySuffix)
    {
        this.keySuffix = StringUtils.trimToNull(keySuffix);
    }

    private void computeHash()
    {
        // The order is seed, then prefix, then suffix, with null parts skipped. A key with prefix
        // "a" and no suffix therefore hashes the same as one with suffix "a" and no prefix,
        // although equals tells them apart.
        String source = AdsStrings.getKeySeed();
        if(keyPrefix != null)
            source = source + keyPrefix;
        // The int hash is the String hashCode of whatever HashUtils.hash returns for the assembled
        // source.
        hash = HashUtils.hash(keySuffix != null ? source + keySuffix : source).hashCode();

        complete = keyPrefix != null && keySuffix != null;
    }

    public String getKeyPrefix()
    {
        return keyPrefix;
    }

    public String getName()
    {
        return name;
    }

    public String getKeySuffix()
    {
        return keySuffix;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean result = false;
        // Identity short-circuit; a null argument falls through both branches and yields false.
        if((o != null) && (o == this))
        {
            result = true;
        }
        else if((o != null) && (o instanceof AdCacheKey))
        {
            try
            {
                AdCacheKey key = (AdCacheKey) o;
                // TextUtils.equals treats two nulls as equal, so keys whose parts both trimmed to
                // null match each other regardless of name.
                result = TextUtils.equals(key.keyPrefix, keyPrefix) && TextUtils.equals(key.keySuffix, keySuffix);
            }
            catch(Throwable t)
            {
                // If the comparison throws, this falls back to Object identity equality.
                result = super.equals(o);
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        return this.hash;
    }
}
