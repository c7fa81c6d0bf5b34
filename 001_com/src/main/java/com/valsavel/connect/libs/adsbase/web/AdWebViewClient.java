/*
 * WebViewClient that runs the platform default for page start, page finish and load errors, then
 * passes each event to a WebUrlListener and swallows any listener error. Whether a URL load is
 * overridden is left entirely to the listener.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsavel.connect.libs.adsbase.webview.core.api.WebUrlListener;

class AdWebViewClient extends WebViewClient {

	private WebUrlListener	listener;

	AdWebViewClient(WebUrlListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null instead of throwing if construction fails, so callers must check the result.
	 */
	static AdWebViewClient create(WebUrlListener listener) {

		AdWebViewClient client = null;
		try {
			client = new AdWebViewClient(listener);

		} catch (Throwable localThrowable) {
		}

		return client;
	}

	@Override
	public void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		try {

			if (listener != null) {
				listener.onPageFinished(webview, url);
			}

		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public void onPageStarted(WebView webview, String url, Bitmap favicon) {
		super.onPageStarted(webview, url, favicon);
		try {

			if (listener != null) {
				listener.onPageStarted(webview, url, favicon);
			}

		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webview, errorCode, description, failingUrl);
		try {

			if (listener != null) {
				listener.onReceivedError(webview, errorCode, description, failingUrl);
			}

		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Returning true stops the WebView from loading the URL itself, so the listener's answer
		// decides the navigation.
		return listener.shouldOverrideUrlLoading(view, url);
	}

}
