/*
 * Holds one package's ad configuration and converts it to and from a JSON string for ConfigStore
 * persistence. toJsonString encrypts the package name, version and report URL with HexXorCipher
 * under the key from AdConstants, and writes the other fields as they are. parseConfig decrypts
 * the stored package name and accepts the data only when it matches the name given to the
 * constructor. Each remaining field is read in its own try block, so a field that throws keeps its
 * prior value and does not stop the others. The optional ConfigLoader turns the nested entry
 * object into a ConfigEntry, and AdPayload fields are kept only when the rebuilt payload reports
 * itself valid.
 */
package com.valsavel.connect.libs.adsbase.config.ad;

import com.valsavel.connect.libs.adsbase.AdConstants;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.common.digest.HashUtils;
import com.valsavel.connect.libs.common.store.ConfigItem;
import com.valsavel.connect.libs.util.JsonUtils;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.util.crypto.HexXorCipher;

import org.json.JSONObject;

public class AdConfig implements ConfigItem {

	/**
	 * Key shared by all instances for encrypting and decrypting the package name, version and
	 * report URL; read once when the class is initialised.
	 */
	private static final String		secretKey					= AdConstants.getSecretKey();

	/**
	 * Keys of the stored JSON. toJsonString and parseConfig must use the same constant for each
	 * field, or saved data will not read back.
	 */
	private static final String		JSON_FIELD_PACKAGE_NAME		= "";
	private static final String		JSON_FIELD_VERSION			= "";
	private static final String		JSON_FIELD_REPORTURL		= "";
	private static final String		JSON_FIELD_REMARK			= "";
	private static final String		JSON_FIELD_ENABLE			= "";
	private static final String		JSON_FIELD_UPDATE_TIME		= "";
	private static final String		JSON_FIELD_CONFIG_ENTRY		= "";

	private static final String		JSON_FIELD_AD_TOKEN			= "";
	private static final String		JSON_FIELD_AD_CHECKSUM		= "";
	private static final String		JSON_FIELD_AD_SALT			= "";
	private static final String		JSON_FIELD_AD_LABEL			= "";
	private static final String		JSON_FIELD_AD_PRIORITY		= "";
	private static final String		JSON_FIELD_AD_EXTRASJSON	= "";

	private static final String		JSON_FIELD_AUTO_LOAD		= "";
	private static final String		JSON_FIELD_CONFIG_NAME		= "";
	private static final String		JSON_FIELD_LAST_LOAD_TIME	= "";
	private static final String		JSON_FIELD_EXTRA_INFO		= "";
	private static final String		JSON_FIELD_CHANNEL			= "";

	private String					packageName;
	private String					packageHash;
	private String					version;
	private String					channel;
	private String					reportUrl;
	private boolean					enabled						= false;
	/**
	 * How long the stored config may be cached, in milliseconds: 30 * 60 * 1000 = 1,800,000, which
	 * is 30 minutes, unless setCacheTime changes it.
	 */
	private long					cacheTime					= 30 * 60 * 1000;
	private long					updateTime;
	private String					remark;
	private ConfigEntry				configEntry;
	private AdPayload				adInfo;
	private boolean					autoLoad					= true;
	private String					configName;
	private long					lastLoadTime				= 0L;
	private String					extraInfo;

	private ConfigLoader			loader;

	/**
	 * Trims the name, and a null or blank name throws NullPointerException, so every instance has
	 * a usable packageName. packageHash is computed once with HashUtils.hash, the same function
	 * AdConfigManager.addPackage uses before addKey. The loader may be null, in which case
	 * parseConfig leaves configEntry alone.
	 */
	public AdConfig(String paramString, ConfigLoader paramConfigLoader) {

		String _name = StringUtils.trimToNull(paramString);
		if (null == _name) {
			throw new NullPointerException("packageName is null");
		}

		this.packageName = _name;

		String _hash = HashUtils.hash(this.packageName);
		this.packageHash = _hash;

		this.loader = paramConfigLoader;
	}

	@Override
	public boolean parseConfig(String _json) {
		// Becomes true only after the package check passes, and later field errors are swallowed
		// and still give true. A JSON parse failure or a missing or mismatched package name gives
		// false with no field changed.
		boolean _result = false;
		try {

			JSONObject _jsonObj = JsonUtils.parseObject(_json);

			boolean _parseResult = null != _jsonObj;
			if (_parseResult) {

				String _pkg = JsonUtils.optString(_jsonObj, JSON_FIELD_PACKAGE_NAME, null);

				_parseResult = null != _pkg;
				if (_parseResult) {

					// only accept stored data that belongs to this package
					_pkg = HexXorCipher.decrypt(_pkg, secretKey);
					_parseResult = _pkg != null && _pkg.equals(packageName);
					if (_parseResult) {

						try {
							String _v = JsonUtils.optString(_jsonObj, JSON_FIELD_VERSION, null);
							if (_v != null) {

								_v = HexXorCipher.decrypt(_v, secretKey);

								if (_v != null) {
									// setVersion trims the decrypted value and stores null for a
									// blank one.
									setVersion(_v);
								}

							}

						} catch (Throwable ex) {
						}
						try {
							String _u = JsonUtils.optString(_jsonObj, JSON_FIELD_REPORTURL, null);
							if (_u != null) {

								_u = HexXorCipher.decrypt(_u, secretKey);

								if (_u != null) {
									reportUrl = _u;
								}
							}

						} catch (Throwable ex) {
						}
						try {
							// When the key is absent, remark, enabled, autoLoad and updateTime
							// fall back to their current values and so survive a partial record.
							// extraInfo, configName, lastLoadTime and channel instead fall back to
							// fixed defaults.
							String _r = JsonUtils.optString(_jsonObj, JSON_FIELD_REMARK, remark);
							remark = _r;
						} catch (Throwable ex) {
						}
						try {
							boolean _e = JsonUtils.optBoolean(_jsonObj, JSON_FIELD_ENABLE, enabled);
							enabled = _e;
						} catch (Throwable ex) {
						}
						try {
							boolean _a = JsonUtils.optBoolean(_jsonObj, JSON_FIELD_AUTO_LOAD, autoLoad);
							autoLoad = _a;
						} catch (Throwable ex) {
						}
						try {
							long _u = JsonUtils.optLong(_jsonObj, JSON_FIELD_UPDATE_TIME, updateTime);

							updateTime = _u;
						} catch (Throwable ex) {
						}
						try {
							String _e = JsonUtils.optString(_jsonObj, JSON_FIELD_EXTRA_INFO, null);
							extraInfo = _e;
						} catch (Throwable ex) {
						}
						try {
							String _c = JsonUtils.optString(_jsonObj, JSON_FIELD_CONFIG_NAME, null);
							configName = _c;

						} catch (Throwable ex) {
						}
						try {
							long _l = JsonUtils.optLong(_jsonObj, JSON_FIELD_LAST_LOAD_TIME, 0L);

							lastLoadTime = _l;
						} catch (Throwable ex) {
						}
						try {
							String _c = JsonUtils.optString(_jsonObj, JSON_FIELD_CHANNEL, "");

							channel = _c;
						} catch (Throwable ex) {
						}
						try {
							String _t = JsonUtils.optString(_jsonObj, JSON_FIELD_AD_TOKEN, null);
							String _cs = JsonUtils.optString(_jsonObj, JSON_FIELD_AD_CHECKSUM, null);
							String _s = JsonUtils.optString(_jsonObj, JSON_FIELD_AD_SALT, null);
							String _l = JsonUtils.optString(_jsonObj, JSON_FIELD_AD_LABEL, null);
							int _p = JsonUtils.optInt(_jsonObj, JSON_FIELD_AD_PRIORITY, 0);

							// The payload is rebuilt from flat top-level fields. A failure while
							// reading the extras JSON only leaves extras unset. adInfo is replaced
							// only when isValid accepts the result; otherwise the earlier payload
							// stays.
							AdPayload _result2 = new AdPayload();

							_result2.setToken(_t);
							_result2.setSalt(_s);
							_result2.setChecksum(_cs);
							_result2.setLabel(_l);
							_result2.setPriority(_p);

							try {
								String _es = JsonUtils.optString(_jsonObj, JSON_FIELD_AD_EXTRASJSON, null);

								_result2.setExtras(JsonUtils.parseObject(_es));

							} catch (Exception ex) {
							}

							boolean _valid = _result2.isValid();
							if (_valid) {
								adInfo = _result2;
							}

						} catch (Throwable ex) {
						}
						try {
							if (loader != null) {

								boolean _parseResult2 = loader != null;
								JSONObject _jsonObj3 = null;
								if (_parseResult2) {

									String _key = JSON_FIELD_CONFIG_ENTRY;
									JSONObject _defaultValue = null;
									_jsonObj3 = JsonUtils.optJsonObject(_jsonObj, _key, _defaultValue);
								}

								if (_jsonObj3 != null) {

									// selectEntry returns the current configEntry when the new
									// object fails to parse, so a bad entry never replaces a good
									// one.
									ConfigEntry _entry = loader.selectEntry(_jsonObj3, configEntry);
									configEntry = _entry;
								}

							}
						} catch (Throwable ignore2) {
						}

						_result = true;
					}
				}

			}

		} catch (Throwable localThrowable) {
		}
		return _result;
	}

	@Override
	public String toJsonString() {

		// Returns null if a put outside the inner try blocks throws; a failing config entry or ad
		// payload is simply left out. The package name is always written, because parseConfig
		// rejects any record without it.
		String _result = null;
		try {

			JSONObject _jsonObj = new JSONObject();
			JSONObject jsonObj = _jsonObj;

			String _pkg = HexXorCipher.encrypt(packageName, secretKey);
			_jsonObj.put(JSON_FIELD_PACKAGE_NAME, _pkg);

			if (version != null) {

				String _v = HexXorCipher.encrypt(version, secretKey);
				jsonObj.put(JSON_FIELD_VERSION, _v);
			}

			if (reportUrl != null) {

				String _ru = HexXorCipher.encrypt(reportUrl, secretKey);
				jsonObj.put(JSON_FIELD_REPORTURL, _ru);
			}

			if (remark != null) {

				jsonObj.put(JSON_FIELD_REMARK, remark);
			}

			jsonObj.put(JSON_FIELD_ENABLE, enabled);

			jsonObj.put(JSON_FIELD_UPDATE_TIME, updateTime);

			if (configEntry != null) {

				try {
					JSONObject _j = configEntry.toJson();

					if (_j != null) {
						jsonObj.put(JSON_FIELD_CONFIG_ENTRY, _j);
					}
				} catch (Throwable ex) {
				}
			}

			if (adInfo != null) {

				// Payload fields are written only for a valid payload, matching parseConfig, which
				// drops invalid ones.
				AdPayload ai = adInfo;
				boolean _valid = ai.isValid();
				if (_valid) {

					try {
						jsonObj.put(JSON_FIELD_AD_TOKEN, ai.getToken());

						jsonObj.put(JSON_FIELD_AD_CHECKSUM, ai.getChecksum());

						jsonObj.put(JSON_FIELD_AD_SALT, ai.getSalt());

						jsonObj.put(JSON_FIELD_AD_LABEL, ai.getLabel());

						jsonObj.put(JSON_FIELD_AD_PRIORITY, ai.getPriority());

						if (ai.getExtras() != null) {

							jsonObj.put(JSON_FIELD_AD_EXTRASJSON, ai.getExtras());
						}
					} catch (Throwable ex) {
					}
				}

			}

			jsonObj.put(JSON_FIELD_AUTO_LOAD, autoLoad);

			// configName and channel are put even when null; with org.json a null value removes
			// the key, and parseConfig then reads the field back as its default.
			jsonObj.put(JSON_FIELD_CONFIG_NAME, configName);

			jsonObj.put(JSON_FIELD_LAST_LOAD_TIME, lastLoadTime);

			if (extraInfo != null) {

				jsonObj.put(JSON_FIELD_EXTRA_INFO, extraInfo);
			}

			jsonObj.put(JSON_FIELD_CHANNEL, channel);

			_result = jsonObj.toString();

		} catch (Throwable localThrowable) {
			_result = null;
		}
		return _result;

	}

	public AdPayload getAdInfo() {

		return adInfo;
	}

	@Override
	public long getCacheTime() {
		return cacheTime;
	}

	public long getLastLoadTime() {
		return lastLoadTime;
	}

	@Override
	public String getPackageHash() {
		return packageHash;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public String getExtraInfo() {

		return extraInfo;
	}

	public String getVersion() {
		return version;
	}

	public String getConfigName() {

		return configName;
	}

	public String getChannel() {
		return channel;
	}

	public ConfigEntry getConfigEntry() {
		return configEntry;
	}

	public boolean isAutoLoad() {

		return autoLoad;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setAdInfo(AdPayload i) {
		adInfo = i;
	}

	public void setAutoLoad(boolean a) {
		autoLoad = a;
	}

	public void setConfigName(String name) {
		configName = name;
	}

	public void setConfigEntry(ConfigEntry entry) {
		configEntry = entry;
	}

	public void setUpdateTime(long t) {

		updateTime = t;
	}

	public void setExtraInfo(String extra) {
		extraInfo = extra;
	}

	public void setLastLoadTime(long time) {
		lastLoadTime = time;
	}

	public void setChannel(String c) {
		channel = c;
	}

	public void setCacheTime(long time) {
		cacheTime = time;
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	/**
	 * Trims the value and stores null for null or blank input. For example, "  1.2 " becomes "1.2"
	 * and "   " becomes null, so getVersion never returns a blank string.
	 */
	public void setVersion(String v) {

		String _v = v;
		if (_v != null) {
			_v = _v.trim();
			if (_v.length() == 0) {
				_v = null;
			}
		}

		version = _v;
	}

	public void setReportUrl(String url) {
		String _remark = url;
		reportUrl = _remark;
	}

}
