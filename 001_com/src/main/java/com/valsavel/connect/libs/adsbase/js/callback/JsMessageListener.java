package com.valsavel.connect.libs.adsbase.js.callback;

/**
 * Interface when a message occurs
 */
public interface JsMessageListener {
    void onMessage(String title);
}
