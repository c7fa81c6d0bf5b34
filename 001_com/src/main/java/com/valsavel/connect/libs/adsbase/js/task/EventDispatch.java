/*
 * Carries one listener call from the event bus onto the task executor. run() delivers the channel
 * and script to that listener and swallows any exception, so nothing thrown by the listener leaves
 * run().
 */
package com.valsavel.connect.libs.adsbase.js.task;

import com.valsavel.connect.libs.adsbase.js.callback.JsEventListener;

class EventDispatch implements Runnable {
    final JsEventListener listener;
    final String          channel;
    final String          script;
    final JsEventBus      bus;

    EventDispatch(JsEventBus bus, JsEventListener listener, String channel, String script) {
        this.bus = bus;
        this.listener = listener;
        this.channel = channel;
        this.script = script;
    }

    public void run() {
        try {
            listener.onEvent(channel, script);
        } catch (Throwable e) {
        }
    }
}
