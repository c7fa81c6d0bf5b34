/*
 * Lazily creates one shared AdsManager, with getInstance synchronized so concurrent first calls
 * get the same object.
 */
package com.valsavel.connect.libs.adsbase.manager;

import com.valsavel.connect.libs.core.base.BaseManager;

public class AdsManager extends BaseManager {

	private static AdsManager instance;
	
	public synchronized static AdsManager getInstance() {
		if (instance == null) {
			instance = new AdsManager();
		}
		return instance;
	}

}
