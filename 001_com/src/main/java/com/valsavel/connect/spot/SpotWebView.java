package com.valsavel.connect.spot;

import android.content.Context;
import android.webkit.WebView;

import com.valsavel.connect.libs.util.StringUtils;

/**
 * 插屏广告的网页
 */
public class SpotWebView extends WebView {

    final AdSpotDialog adDialog;

    public SpotWebView(Context context, AdSpotDialog adDialog, String url) {
        super(context);
        this.adDialog = adDialog;
        if (!StringUtils.isBlank(url)) {
            loadUrl(url);
        }
    }
}
