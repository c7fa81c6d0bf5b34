/*
 * Keeps one process-wide ConfigStore for AdConfig objects, built on the store name from
 * AdConstants and the shared image queue from QueueManager. createConfig builds a config for a
 * package and stores it; registerConfig and addPackage pass their work to the store's register and
 * addKey.
 */
package com.valsavel.connect.libs.adsbase.config.ad;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.AdConstants;
import com.valsavel.connect.libs.adsbase.queue.QueueManager;
import com.valsavel.connect.libs.common.digest.HashUtils;
import com.valsavel.connect.libs.common.store.ConfigStore;

public class AdConfigManager extends ConfigStore {

	private static AdConfigManager	instance;

	public AdConfigManager(Context paramContext) {
		super(paramContext, AdConstants.getConfigStoreName(), QueueManager.getImageQueue(paramContext));
	}

	/**
	 * Creates the single instance lazily under the class lock and keeps the first caller's
	 * Context. If construction throws, the error is swallowed and null is returned, and the next
	 * call tries again.
	 */
	public static synchronized AdConfigManager getInstance(Context paramContext) {
		try {
			if (instance == null) {
				instance = new AdConfigManager(paramContext);
			}
		} catch (Throwable localThrowable) {
		}

		return instance;
	}

	/**
	 * Returns null when the package name is blank, because the AdConfig constructor throws, or
	 * when store rejects the config.
	 */
	public AdConfig createConfig(Context paramContext, String paramString, ConfigLoader paramConfigLoader) {
		AdConfig _result = null;
		try {

			AdConfig localconfig = new AdConfig(paramString, paramConfigLoader);

			boolean bool = store(localconfig);
			if (bool) {
				_result = localconfig;
			}

		} catch (Throwable localThrowable) {
		}

		return _result;

	}

	public boolean registerConfig(Context paramContext, AdConfig paramconfig) {
		boolean result = register(paramconfig);
		return result;
	}

	/**
	 * Hashes the name with the same HashUtils.hash that AdConfig uses for packageHash, so keys
	 * added here match those configs.
	 */
	public boolean addPackage(String paramString) {
		String _md5 = HashUtils.hash(paramString);

		String hash = _md5;

		boolean result = super.addKey(hash);
		return result;
	}
}
