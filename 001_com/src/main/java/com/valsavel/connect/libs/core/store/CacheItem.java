/*
 * Contract for entries that DbStore can encrypt and save: a key, string content and a lifetime.
 */
package com.valsavel.connect.libs.core.store;

/**
 * 可存入 DbStore 的条目
 */
public interface CacheItem {

    boolean setContent(String content);

    String getContent();

    /** 有效时长（毫秒），不大于0为不过期 */
    long getExpireTime();

    String getKey();
}
