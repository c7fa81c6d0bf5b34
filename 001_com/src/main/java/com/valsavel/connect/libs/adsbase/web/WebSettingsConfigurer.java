package com.valsavel.connect.libs.adsbase.web;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.File;

class WebSettingsConfigurer {

	static void configure(Context context, WebSettings settings) {
		try {
			settings.setDomStorageEnabled(true);
			settings.setAppCacheEnabled(true);

			long t = Long.MAX_VALUE;

			settings.setAppCacheMaxSize(t);

			File file = context.getCacheDir();
			String str = file.getAbsolutePath();
			settings.setAppCachePath(str);

		} catch (Throwable localThrowable) {
		}
	}

}
