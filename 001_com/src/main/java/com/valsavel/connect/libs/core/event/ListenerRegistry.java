package com.valsavel.connect.libs.core.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds listeners for the caches and the download manager. Read by index while others add, so
 * the list is copy-on-write.
 */
public class ListenerRegistry {

    private final List listeners = new CopyOnWriteArrayList();

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public List getListeners() {
        return listeners;
    }
}
