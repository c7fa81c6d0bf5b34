package com.valsavel.connect.libs.adsbase.web;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

class AdChromeClient extends WebChromeClient {

	protected AdConfig	listener;

	AdChromeClient(AdConfig listener) {
		this.listener = listener;
	}

	@Override
	public boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
		boolean f = true;

		try {

			if (listener.getActivity() == null) {
				jsResult.cancel();
				return f;
			}
		} catch (Throwable localThrowable) {
		}

		try {
			boolean ret = super.onJsAlert(webView, url, message, jsResult);
			f = ret;
		} catch (Throwable localThrowable1) {
			try {
				jsResult.cancel();
			} catch (Throwable localThrowable2) {
			}
		}

		return f;
	}

	@Override
	public boolean onJsConfirm(final WebView webview, final String url, final String message, final JsResult jsresult) {
		boolean f = true;

		try {

			if (listener.getActivity() == null) {
				jsresult.cancel();
				return f;
			}
		} catch (Throwable localThrowable) {
		}

		try {
			boolean ret = super.onJsConfirm(webview, url, message, jsresult);

			f = ret;
		} catch (Throwable localThrowable2) {
			try {
				jsresult.cancel();
			} catch (Throwable localThrowable3) {
			}
		}

		return f;
	}

	@Override
	public boolean onJsPrompt(final WebView webview, final String url, final String message,
			final String defaultValue, final JsPromptResult jsPromptResult) {
		boolean f = true;

		try {

			if (listener.getActivity() == null) {
				try {
					jsPromptResult.cancel();
				} catch (Throwable localThrowable1) {
				}
				return f;
			}
		} catch (Throwable localThrowable) {
		}

		try {
			boolean ret = super.onJsPrompt(webview, url, message, defaultValue, jsPromptResult);
			f = ret;
		} catch (Throwable localThrowable2) {
			try {
				jsPromptResult.cancel();
			} catch (Throwable localThrowable3) {
			}
		}

		return f;
	}

	@Override
	public void onProgressChanged(final WebView webView, final int progress) {
		super.onProgressChanged(webView, progress);

		try {

			if (this.listener != null && this.listener.getHandler() != null) {
				this.listener.getHandler().onProgressChanged(webView, progress);
			}

		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
		try {

			if (this.listener != null && this.listener.getHandler() != null) {
				this.listener.getHandler().onReceivedTitle(webView, title);
			}

		} catch (Throwable localThrowable) {
		}
	}

}
