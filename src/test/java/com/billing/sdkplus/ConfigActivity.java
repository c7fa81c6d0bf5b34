/*
 * Test helper that serves a config built from the shipped manifest JSON with the overrides map
 * applied on top. The activity and the Application from application() both return it from
 * getResources, so code under test reads the changed values.
 */
package com.billing.sdkplus;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.billing.sdkplus.util.TestManifest;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Test host whose config is the shipped one with the entries of {@link #overrides} replaced. */
public class ConfigActivity extends Activity {

	/**
	 * Static, so entries stay in force for every later config() call until they are removed.
	 */
	public static final Map<String, String> overrides = new HashMap<String, String>();

	@Override
	public Resources getResources() {
		// Rebuilt on each call, so changes to overrides take effect at once.
		return config();
	}

	/** An Application with the same config, for BillingPlus.onLoad. */
	public static Application application() {
		return new Application() {
			{
				// Instance initializer: it attaches the Robolectric application as base context,
				// so everything except resources delegates to it.
				attachBaseContext(RuntimeEnvironment.getApplication());
			}

			@Override
			public Resources getResources() {
				return config();
			}
		};
	}

	static Resources config() {
		try {
			JSONObject config = new JSONObject(TestManifest.shipped());
			for (Map.Entry<String, String> entry : overrides.entrySet()) {
				config.put(entry.getKey(), entry.getValue());
			}
			return TestManifest.with(RuntimeEnvironment.getApplication(), config.toString()).getResources();
		} catch (Exception e) {
			// JSON or manifest failures become unchecked, so getResources can throw them.
			throw new IllegalStateException(e);
		}
	}
}
