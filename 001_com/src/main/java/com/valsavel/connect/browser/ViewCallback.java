/*
 * Lets HtmlBannerView report a finished page by banner id to its owner.
 */
package com.valsavel.connect.browser;

public interface ViewCallback {
    public void onPageLoaded(int id);
}
