/*
 * Adds storage-quota and geolocation handling to AdChromeClient. A database quota request is
 * answered with twice the estimated size. A geolocation request shows a three-button dialog on the
 * config's Activity, whose buttons grant once, grant and remember, or deny through the listener
 * classes in this package.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;

import com.valsavel.connect.libs.adsbase.webdialog.AdConfig;

class GeolocationChromeClient extends AdChromeClient {

	GeolocationChromeClient(AdConfig config) {
		super(config);
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
			long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
		try {
			// For example, an estimated database of 5 MB is given a quota of 10 MB.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		} catch (Throwable localThrowable) {
		}

	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		try {

			Activity activity = config.getActivity();

			try {
				if (activity != null) {
					new AlertDialog.Builder(activity)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("")
							.setMessage(
									String.format(
											"\u7ad9\u70b9 %s \u60f3\u83b7\u5f97\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f,\u662f\u5426\u5141\u8bb8?",
											new Object[] { origin }))
							.setPositiveButton("", new GeoAllowOnceListener(this, callback, origin))
							.setNeutralButton("", new GeoAllowPersistentListener(this, callback, origin))
							.setNegativeButton("", new GeoDenyListener(this, callback, origin)).create()
							.show();
				} else {
					// Without an Activity there is nowhere to show the dialog, so the request is
					// denied and the denial is not remembered.
					callback.invoke(origin, false, false);
				}
			} catch (Throwable localThrowable) {
			}

			super.onGeolocationPermissionsShowPrompt(origin, callback);

		} catch (Throwable localThrowable) {
		}
	}
}
