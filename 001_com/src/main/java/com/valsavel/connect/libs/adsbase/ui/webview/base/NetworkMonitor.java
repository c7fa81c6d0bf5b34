/*
 * Singleton that takes an application context from the first registered listener and afterwards
 * answers connectivity through NetworkUtils.
 */
package com.valsavel.connect.libs.adsbase.ui.webview.base;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.webview.core.api.WebViewController;
import com.valsavel.connect.libs.core.net.NetworkUtils;

import java.util.HashSet;

/**
 * 网络状态：页面在加载前询问是否联网；没有监听者时视为已联网
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;
    private HashSet               listeners = new HashSet();
    private Context               context;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public synchronized void addListener(Object listener) {
        if (context == null) {
            // Only the first listener sets the context. Each listener must be a WebViewController
            // with a current view, or the cast or call throws before the listener is added.
            context = ((WebViewController) listener).getCurrentView().getContext().getApplicationContext();
        }
        listeners.add(listener);
    }

    public boolean isConnected() {
        return context == null || NetworkUtils.isNetworkAvailable(context);
    }
}
