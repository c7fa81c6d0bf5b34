/*
 * One table row, whose lifetime becomes an absolute time when constructed.
 */
package com.valsavel.connect.libs.core.store;

/**
 * 数据库中的一行：加密后的内容与过期时刻
 */
public class CacheRecord {

    final String key;

    final byte[] data;

    /** 过期时刻，0为不过期 */
    final long expireAt;

    public CacheRecord(String key, byte[] data, long expire) {
        this.key = key;
        this.data = data;
        // For example, an expire of 60000 at time T gives T+60000; 0 or less gives 0, which never
        // expires.
        this.expireAt = expire > 0 ? System.currentTimeMillis() + expire : 0;
    }
}
