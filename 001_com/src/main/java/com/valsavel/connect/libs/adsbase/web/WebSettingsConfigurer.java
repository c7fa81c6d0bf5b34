/*
 * Turns on DOM storage and the application cache, with no size cap (Long.MAX_VALUE) and the cache
 * kept in the app's cache directory. A failure is swallowed and leaves whatever settings were
 * already applied.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.content.Context;
import android.webkit.WebSettings;

class WebSettingsConfigurer {

	static void configure(Context context, WebSettings settings) {
		try {
			settings.setDomStorageEnabled(true);
			settings.setAppCacheEnabled(true);

			settings.setAppCacheMaxSize(Long.MAX_VALUE);

			settings.setAppCachePath(context.getCacheDir().getAbsolutePath());

		} catch (Throwable localThrowable) {
		}
	}

}
