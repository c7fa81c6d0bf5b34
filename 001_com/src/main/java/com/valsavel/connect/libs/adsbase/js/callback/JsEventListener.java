package com.valsavel.connect.libs.adsbase.js.callback;

public interface JsEventListener {
    /**
     * Callback when an event occurs
     * 
     * @param channel
     *            Channel the event belongs to
     * @param script
     *            Script to run for the event
     */
    void onEvent(String channel, String script);
}
