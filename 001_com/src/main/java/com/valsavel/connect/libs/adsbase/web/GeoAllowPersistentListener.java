/*
 * Dialog button handler that grants geolocation to one origin with retain set to true, so WebView
 * remembers the grant for later requests, then closes the dialog. Any error is swallowed, and the
 * dialog stays open if the callback throws.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoAllowPersistentListener implements DialogInterface.OnClickListener {

	final GeolocationChromeClient			owner;
	final GeolocationPermissions.Callback	callback;
	final String							origin;

	GeoAllowPersistentListener(GeolocationChromeClient owner, GeolocationPermissions.Callback callback, String origin) {
		this.owner = owner;
		this.callback = callback;
		this.origin = origin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {

			this.callback.invoke(this.origin, true, true);

			System.currentTimeMillis();

			dialog.cancel();

		} catch (Throwable localThrowable) {
		}
	}
}
