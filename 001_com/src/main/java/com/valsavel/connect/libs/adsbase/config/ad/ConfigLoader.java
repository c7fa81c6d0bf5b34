/*
 * Lets callers plug a ConfigEntry type into AdConfig. Subclasses create empty entries, and
 * selectEntry fills one, falling back to the given default when the JSON is null, parsing fails or
 * anything throws.
 */
package com.valsavel.connect.libs.adsbase.config.ad;

import org.json.JSONObject;

public abstract class ConfigLoader {

	protected abstract ConfigEntry createEntry();

	final ConfigEntry selectEntry(JSONObject jsonObj, ConfigEntry defaultValue) {
		ConfigEntry entry = defaultValue;
		if (jsonObj == null) {
			return entry;
		}
		try {
			ConfigEntry _e = createEntry();
			if (_e.parseJson(jsonObj)) {
				entry = _e;
			}

		} catch (Throwable localThrowable) {
		}

		return entry;
	}
}
