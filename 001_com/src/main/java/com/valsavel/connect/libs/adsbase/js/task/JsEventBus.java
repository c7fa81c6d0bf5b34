/*
 * Process-wide fan-out of script events. Listeners register in a set, and onEvent passes each
 * channel and script to every registered listener. Delivery is direct on the main thread and goes
 * through the task executor otherwise. Registration and the snapshot taken in onEvent share the
 * instance lock.
 */
package com.valsavel.connect.libs.adsbase.js.task;

import com.valsavel.connect.libs.adsbase.js.callback.JsEventListener;
import com.valsavel.connect.libs.core.util.TaskExecutor;

import java.util.HashSet;
import java.util.Iterator;

public class JsEventBus implements JsEventListener {
    private static JsEventBus instance;

    public static JsEventBus getInstance() {
        if (instance == null) {
            instance = new JsEventBus();
        }
        return instance;
    }

    /**
     * Being a set, adding the same listener twice keeps one entry, and that listener receives each
     * event once.
     */
    private HashSet listeners;

    private synchronized HashSet getListeners() {
        if (listeners == null) {
            listeners = new HashSet();
        }
        return listeners;
    }

    public synchronized void addListener(JsEventListener listener) {
        if (listener == null) {
            return;
        }
        try {
            HashSet set = getListeners();
            if (set != null) {
                set.add(listener);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onEvent(String channel, String script) {
        try {
            Iterator itr;
            synchronized (this) {
                // Copying under the lock lets listeners add or remove themselves during delivery
                // without a ConcurrentModificationException, and listener calls run without
                // holding the lock.
                itr = new HashSet(getListeners()).iterator();
            }
            while (itr.hasNext()) {
                try {
                    // Each listener has its own try, so one failure does not stop delivery to the
                    // rest.
                    JsEventListener listener = (JsEventListener) itr.next();
                    if (listener != null) {
                        // Listeners are not filtered by channel; each one gets every event and
                        // must check the channel itself.
                        if (TaskExecutor.isMainThread()) {
                            // On the UI thread, call directly
                            listener.onEvent(channel, script);
                        } else {
                            // Otherwise hand it to the executor
                            TaskExecutor.getInstance().post(new EventDispatch(this, listener, channel, script));
                        }
                    }
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        }
    }

    public synchronized void removeListener(JsEventListener listener) {
        if (listener == null) {
            return;
        }
        try {
            HashSet set = getListeners();
            if (set != null) {
                set.remove(listener);
            }
        } catch (Throwable e) {
        }
    }
}
