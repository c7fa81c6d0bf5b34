package com.valsavel.connect.libs.adsbase.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.valsavel.connect.libs.adsbase.webview.core.api.WebUrlListener;
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;
import com.valsavel.connect.libs.core.util.SystemUtils;

public class WebViewUtils {

	public static int getSdkVersion() {
		int sdk_int = 1;
		try {
			sdk_int = SystemUtils.getSdkInt();
		} catch (Throwable ignore) {
		}

		return sdk_int;
	}

	public static WebChromeClient createChromeClient(Context paramContext, AdConfig paramConWebdialog) {
		SafeChromeClient _w = null;
		try {

			AdConfig _w2 = paramConWebdialog;
			_w = SafeChromeClient.create2(_w2);
		} catch (Throwable ignore) {

		}
		return _w;
	}

	public static WebViewClient createWebViewClient(WebUrlListener listener) {
		WebViewClient _client = null;
		try {

			if (getSdkVersion() >= 8) {

				_client = SslAdWebViewClient.create(listener);
			} else {
				_client = AdWebViewClient.create(listener);
			}
		} catch (Throwable ignore) {

		}
		return _client;
	}

	public static void applyFadeTransition(Context paramContext) {
		try {
			Activity activity = (Activity) paramContext;
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		} catch (Throwable localThrowable) {
		}
	}

	public static void configureSettings(Context paramContext, WebSettings paramWebSettings) {
		try {
			Context context = paramContext;
			WebSettings setting = paramWebSettings;

			WebSettingsConfigurer.configure(context, setting);
		} catch (Throwable ignore) {
		}
	}

}
