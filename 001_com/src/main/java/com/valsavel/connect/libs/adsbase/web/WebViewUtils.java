/*
 * Public entry points for setting up an ad WebView: a chrome client, a WebViewClient chosen by
 * platform level, a settings setup and a fade transition. Every helper swallows errors, so the two
 * factories can return null and callers must check the result.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.valsavel.connect.libs.adsbase.webview.core.api.WebUrlListener;
import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;
import com.valsavel.connect.libs.core.util.SystemUtils;

public class WebViewUtils {

	public static int getSdkVersion() {
		// Falls back to 1 when the SDK level cannot be read, which sends createWebViewClient to
		// AdWebViewClient.
		int sdkInt = 1;
		try {
			sdkInt = SystemUtils.getSdkInt();
		} catch (Throwable ignore) {
		}

		return sdkInt;
	}

	public static WebChromeClient createChromeClient(Context context, AdConfig config) {
		SafeChromeClient client = null;
		try {

			client = SafeChromeClient.create(config);
		} catch (Throwable ignore) {

		}
		return client;
	}

	public static WebViewClient createWebViewClient(WebUrlListener listener) {
		WebViewClient client = null;
		try {

			// FROYO is API level 8, so a device reporting 8 or higher gets SslAdWebViewClient,
			// which cancels loads on SSL errors, and a lower level gets AdWebViewClient.
			if (getSdkVersion() >= Build.VERSION_CODES.FROYO) {

				client = SslAdWebViewClient.create(listener);
			} else {
				client = AdWebViewClient.create(listener);
			}
		} catch (Throwable ignore) {

		}
		return client;
	}

	public static void applyFadeTransition(Context context) {
		try {
			// When the context is not an Activity, the failed cast is swallowed and no transition
			// is applied.
			Activity activity = (Activity) context;
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		} catch (Throwable localThrowable) {
		}
	}

	public static void configureSettings(Context context, WebSettings settings) {
		try {
			WebSettingsConfigurer.configure(context, settings);
		} catch (Throwable ignore) {
		}
	}

}
