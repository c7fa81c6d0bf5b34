/*
 * Base WebChromeClient for ad pages, reading the Activity and an optional chrome listener from the
 * webdialog AdConfig. JavaScript alert, confirm and prompt dialogs are cancelled and reported as
 * handled when no Activity is available; otherwise they go to the platform default. If that
 * default throws, the dialog is cancelled so the page is not left waiting for an answer. Progress
 * and title updates go to the listener after the default handling.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

class AdChromeClient extends WebChromeClient {

	protected AdConfig	config;

	AdChromeClient(AdConfig config) {
		this.config = config;
	}

	@Override
	public boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
		// Starts as true so the early cancel path tells WebView the dialog was handled and it must
		// not show its own.
		boolean handled = true;

		try {

			// A throw here, such as from a null config, is swallowed and falls through to the
			// default handling.
			if (config.getActivity() == null) {
				jsResult.cancel();
				return handled;
			}
		} catch (Throwable localThrowable) {
		}

		try {
			handled = super.onJsAlert(webView, url, message, jsResult);
		} catch (Throwable localThrowable1) {
			try {
				jsResult.cancel();
			} catch (Throwable localThrowable2) {
			}
		}

		return handled;
	}

	@Override
	public boolean onJsConfirm(final WebView webview, final String url, final String message, final JsResult jsresult) {
		boolean handled = true;

		try {

			if (config.getActivity() == null) {
				jsresult.cancel();
				return handled;
			}
		} catch (Throwable localThrowable) {
		}

		try {
			handled = super.onJsConfirm(webview, url, message, jsresult);
		} catch (Throwable localThrowable2) {
			try {
				jsresult.cancel();
			} catch (Throwable localThrowable3) {
			}
		}

		return handled;
	}

	@Override
	public boolean onJsPrompt(final WebView webview, final String url, final String message,
			final String defaultValue, final JsPromptResult jsPromptResult) {
		boolean handled = true;

		try {

			// Unlike the alert and confirm paths, the cancel itself is guarded, so the method
			// still returns true if it throws.
			if (config.getActivity() == null) {
				try {
					jsPromptResult.cancel();
				} catch (Throwable localThrowable1) {
				}
				return handled;
			}
		} catch (Throwable localThrowable) {
		}

		try {
			handled = super.onJsPrompt(webview, url, message, defaultValue, jsPromptResult);
		} catch (Throwable localThrowable2) {
			try {
				jsPromptResult.cancel();
			} catch (Throwable localThrowable3) {
			}
		}

		return handled;
	}

	@Override
	public void onProgressChanged(final WebView webView, final int progress) {
		super.onProgressChanged(webView, progress);

		try {

			// The listener is optional, and its errors are swallowed so a faulty listener cannot
			// break progress reporting.
			if (this.config != null && this.config.getChromeListener() != null) {
				this.config.getChromeListener().onProgressChanged(webView, progress);
			}

		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
		try {

			if (this.config != null && this.config.getChromeListener() != null) {
				this.config.getChromeListener().onReceivedTitle(webView, title);
			}

		} catch (Throwable localThrowable) {
		}
	}

}
