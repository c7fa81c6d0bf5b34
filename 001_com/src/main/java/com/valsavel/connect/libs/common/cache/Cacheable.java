/*
 * Contract for objects that convert to and from JSON text and carry a cache key and a maximum age.
 */
package com.valsavel.connect.libs.common.cache;

/**
 * 可缓存的对象
 */
public interface Cacheable {

    boolean parse(String json);

    String serialize();

    long getMaxAge();

    String getCacheKey();
}
