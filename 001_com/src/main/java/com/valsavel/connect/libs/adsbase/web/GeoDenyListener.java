/*
 * Dialog button handler that refuses geolocation for one origin without remembering the refusal,
 * so the page can ask again later, then closes the dialog. Errors are swallowed.
 */
package com.valsavel.connect.libs.adsbase.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoDenyListener implements DialogInterface.OnClickListener {

	final GeolocationChromeClient			owner;

	final GeolocationPermissions.Callback	callback;
	final String							origin;

	GeoDenyListener(GeolocationChromeClient owner, GeolocationPermissions.Callback callback, String origin) {
		this.owner = owner;
		this.callback = callback;
		this.origin = origin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {

			this.callback.invoke(this.origin, false, false);

			System.currentTimeMillis();

			dialog.cancel();

		} catch (Throwable localThrowable) {
		}
	}
}
