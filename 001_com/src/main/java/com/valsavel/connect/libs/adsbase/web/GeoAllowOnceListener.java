/*
 * Dialog button handler that grants geolocation to one origin without asking WebView to remember
 * the grant (retain false), then closes the dialog. Any error is swallowed, and the dialog stays
 * open if the callback throws.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoAllowOnceListener implements DialogInterface.OnClickListener {

	final GeolocationChromeClient			owner;
	final GeolocationPermissions.Callback	callback;
	final String							origin;

	GeoAllowOnceListener(GeolocationChromeClient owner, GeolocationPermissions.Callback callback, String origin) {

		this.owner = owner;
		this.callback = callback;
		this.origin = origin;

	}

	@Override
	public void onClick(DialogInterface dialog, final int which) {

		try {

			this.callback.invoke(this.origin, true, false);

			System.currentTimeMillis();

			dialog.cancel();

		} catch (Throwable localThrowable) {
		}
	}
}
