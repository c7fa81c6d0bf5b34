/*
 * Keeps registered objects in a set under a lock; registering an equal object a second time stores
 * it only once.
 */
package com.valsavel.connect.libs.core.base;

import java.util.HashSet;

/**
 * 保存登记的对象
 */
public class BaseManager {

    private HashSet objects = new HashSet();

    public synchronized void register(Object o) {
        objects.add(o);
    }
}
