/*
 * A JavaScript-enabled WebView for the interstitial that exposes a WebBridge to page scripts and
 * listens on the global JS event bus. A message from the page stores its key prefix as this view's
 * channel and hands the key to the dialog. Bus events then run their script in this page only when
 * their channel matches. Results from the page are reported through the dialog as tracking data.
 */
package com.valsavel.connect.spot;

import android.content.Context;
import android.webkit.WebView;

import com.valsavel.connect.bridge.JsBridge;
import com.valsavel.connect.bridge.JsCommandFactory;
import com.valsavel.connect.bridge.JsResponseListener;
import com.valsavel.connect.libs.adsbase.js.base.bridge.WebBridge;
import com.valsavel.connect.libs.adsbase.js.base.factory.AdsCommandFactory;
import com.valsavel.connect.libs.adsbase.js.base.result.JsSession;
import com.valsavel.connect.libs.adsbase.js.callback.JsEventListener;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.task.JsEventBus;
import com.valsavel.connect.libs.adsbase.jsbridge.JsResult2;
import com.valsavel.connect.libs.common.codec.ByteCodec;
import com.valsavel.connect.libs.util.StringUtils;

import org.json.JSONObject;

/**
 * 插屏广告的网页，带JS桥：页面的消息交给插屏，插屏的脚本在本页执行
 */
public class SpotWebView extends WebView implements JsSession, JsEventListener, JsResponseListener {

    final AdSpotDialog adDialog;
    private String     channel;

    public SpotWebView(Context context, AdSpotDialog adDialog, String url) {
        super(context);
        this.adDialog = adDialog;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new WebBridge(new JsBridge(context, null, this, null), this, null, new JsCommandFactory(),
                new AdsCommandFactory()), ByteCodec.decode(""));
        // Registered before any page message arrives, so events received earlier find channel null
        // and are dropped.
        JsEventBus.getInstance().addListener(this);
        // A blank URL leaves the page empty until a script or a later load.
        if (!StringUtils.isBlank(url)) {
            loadUrl(url);
        }
    }

    @Override
    public JsResult2 clearSession() {
        // Clears only the back/forward history; the current page stays loaded.
        clearHistory();
        return JsResult2.Success;
    }

    @Override
    public void onMessage(AdCacheKey key) {
        channel = key.getKeyPrefix();
        adDialog.setJsCallback(key);
    }

    @Override
    public void onResult(int type, JSONObject data) {
        adDialog.reportTrack(null, type, data, null);
    }

    @Override
    public void onEvent(String ch, String script) {
        if (ch != null && ch.equals(channel)) {
            // The script goes to loadUrl, so it has to be a javascript: URL or a page address.
            loadUrl(script);
        }
    }
}
