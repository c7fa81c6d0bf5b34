/*
 * Persists an ad payload per key in the file cache, encrypted with the hashed key, and reads it
 * back. Both methods swallow every exception and report failure as null or false.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.adsbase.jsbridge.cache.FileCache;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.util.crypto.HexXorCipher;

public class ShareDataStore {

    public static AdPayload loadShareData(final Context context, final String key) {
        try {
            AdPayload adPayload = new AdPayload();
            String hashKey = HashUtils.hash(key);
            // The hash of the key is both the cache entry name and the cipher key, so save and
            // load must hash the key the same way.
            String content = FileCache.getString(context, hashKey, null);
            if (!StringUtils.isBlank(content)) {
                adPayload.parseFromJson(HexXorCipher.decrypt(content, hashKey));
                // An entry that decrypts and parses but fails isValid is treated like a missing
                // one and yields null.
                if (adPayload.isValid()) {
                    return adPayload;
                }
            }
        }
        catch (Exception ignore) {
        }
        return null;
    }

    public static boolean saveShareData(final Context context, final String key,
            AdPayload adPayload) {
        try {
            // The expiry 21600000 equals 6 × 60 × 60 × 1000 milliseconds.
            String hashKey = HashUtils.hash(key);
            // 保存6小时
            return FileCache.putString(context, hashKey, HexXorCipher.encrypt(adPayload.toJson(),
                    hashKey), 21600000L);
        }
        catch (Exception ignore) {
        }
        return false;
    }

}
