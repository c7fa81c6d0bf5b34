/*
 * Chrome client handed out by WebViewUtils. It keeps the inherited geolocation, dialog and
 * listener handling, passes the video and custom-view hooks straight to the platform defaults, and
 * answers app-cache size requests with double the required storage.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

class SafeChromeClient extends GeolocationChromeClient {

	SafeChromeClient(AdConfig config) {
		super(config);
	}

	/**
	 * Returns null instead of throwing if construction fails.
	 */
	static SafeChromeClient create(AdConfig config) {

		SafeChromeClient client = null;
		try {

			client = new SafeChromeClient(config);
		} catch (Throwable localThrowable) {

		}

		return client;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {

		return super.getDefaultVideoPoster();
	}

	@Override
	public View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}

	@Override
	public void onHideCustomView() {

		super.onHideCustomView();
	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {

		try {
			// For example, requiredStorage of 4 MB is granted a quota of 8 MB.
			quotaUpdater.updateQuota(requiredStorage * 2);
		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

		super.onShowCustomView(view, callback);
	}
}
