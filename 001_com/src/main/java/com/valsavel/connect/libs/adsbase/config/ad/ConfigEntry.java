/*
 * Contract for a section of config defined by a loader: it writes itself to JSON and fills itself
 * from JSON, reporting whether the parse succeeded.
 */
package com.valsavel.connect.libs.adsbase.config.ad;

import org.json.JSONObject;

public interface ConfigEntry {

	public JSONObject toJson();

	public boolean parseJson(JSONObject jsonObj);
}
