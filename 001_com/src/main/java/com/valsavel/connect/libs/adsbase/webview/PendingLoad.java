/*
 * Holds one deferred AdWebView request: its URL, a kind code (see the note below), a POST body and
 * the owning view.
 */
package com.valsavel.connect.libs.adsbase.webview;

class PendingLoad {
    String url;
    // 1: loadUrl, 2: postUrl, 3: reload
    int    type;
    byte[] postData;
    final  AdWebView adWebView;

    PendingLoad(AdWebView adWebView) {
        super();
        this.adWebView = adWebView;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
