/*
 * Lets BannerWebView report a finished page by banner id; BannerController implements it.
 */
package com.valsavel.connect.browser;

interface LoadCallback {
    public void onResult(int id);
}
