package com.valsavel.connect.libs.adsbase.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

class SafeChromeClient extends GeolocationChromeClient {

	SafeChromeClient(AdConfig paramConWebdialog) {
		super(paramConWebdialog);
	}

	static SafeChromeClient create2(AdConfig config) {

		SafeChromeClient _client = null;
		try {

			_client = new SafeChromeClient(config);
		} catch (Throwable localThrowable) {

		}

		return _client;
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
	public void onReachedMaxAppCacheSize(long paramLong1, long paramLong2, WebStorage.QuotaUpdater paramQuotaUpdater) {

		long l = paramLong1 * 2;
		try {
			paramQuotaUpdater.updateQuota(l);
		} catch (Throwable localThrowable) {
		}
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

		super.onShowCustomView(view, callback);
	}
}
