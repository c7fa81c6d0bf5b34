/*
 * Turns the app's encrypted "manifest" raw resource into typed settings for the billing code. Most
 * public getters go through one of two private readers: readManifestValue for a top-level string,
 * or readPayCode for a field of the "code" entry that matches a pay code. List getters run their
 * own loop instead. After reading, a getter may parse the text to int or long, replace a blank
 * with a default, and log the result. getChannelId can leave the manifest: for certain sdk ids it
 * reads mmiap.xml from the class loader instead. Instances hold only the Context, so any number
 * can exist and the calls need no particular order.
 */
package com.billing.sdkplus.util;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads per-SDK settings from the encrypted raw resource "manifest", decrypted with DesStreamCipher and
 * parsed as one JSON object. Nothing is cached, so every getter call opens, decrypts and parses
 * the whole resource again. Almost every public getter catches all exceptions and returns its
 * default, so a missing or unreadable entry shows up only as that default plus a log line.
 */
public class ManifestConfig {

	/**
	 * The only instance state. Every read resolves the raw resource and the package name through
	 * it, so a null Context makes each read throw, and the catching getters turn that into their
	 * default.
	 */
	private Context context = null;
	
	/**
	 * Stores the Context and reads nothing yet. The manifest is first opened by the first getter
	 * call.
	 */
	public ManifestConfig(Context context) {
		this.context = context;
	}
	
	/**
	 * The fully qualified class name, used as the tag on every log line written here.
	 */
	private static final String logTag = ManifestConfig.class.getName();
	
	/**
	 * Keys in this group, like most below, name top-level fields of the manifest object and are
	 * read with readManifestValue.
	 */
	private static String gameIdKey = "game_id";
	private static String channelIdKey = "channel_id";
	private static String platformIdKey = "platform_id";
	private static String sdkIdKey = "sdk_id";
	
	/**
	 * These keys name fields inside the entries of the "code" array, not top-level fields. They
	 * are read per pay code through readPayCode.
	 */
	private static String propIdKey = "prop_id";
	private static String propNameKey = "prop_name";
	private static String propPriceKey = "prop_price";
	private static String propDescKey = "prop_desc";
	private static String propNumKey = "prop_num";
	
	/**
	 * codeKey names that array, and payCodeKey names the field whose value selects an entry in it.
	 * getPayCodes lists the pay_code of every entry in array order.
	 */
	private static String codeKey = "code";
	private static String payCodeKey = "pay_code";
	
	private static String confirmKey = "confirm";
	private static String confirmContentKey = "confirm_content";
	
	private static String toastKey = "toast";
	private static String toastContentKey = "toast_content";
	
	private static String orientationKey = "orientation";
	
	private static String aboutBtnStateKey = "about_btn_state";
	
	private static String moreBtnStateKey = "more_btn_state";
	private static String giftPkgStateKey = "gift_pkg_state";
	private static String sellMallStateKey = "sell_mall_state";
	private static String defaultOperKey="default_oper";
	
	/**
	 * Several fields further down hold this same "app_name" string, so each getter built on any of
	 * them reads the one top-level app_name entry. The same sharing holds for the "app_id" and
	 * "app_key" fields.
	 */
	private static String appNameKey = "app_name";
	// Joy7
	private static String productIdKey = "product_id";
	// LINKSMS
	private static String softCodeKey = "soft_code";
	private static String softKeyName = "soft_key";
	private static String secretKeyName = "secret_key";
	// 多酷游戏
	private static String duoKuAppIdKey = "app_id";
	private static String duoKuAppKeyName = "app_key";
	private static String duoKuAppSecretKey = "app_secret";
	private static String duoKuChannelIdKey = "app_channelid";

	private static String duoKuMmAppIdKey = "mm_appid";
	private static String duoKuMmAppKeyName = "mm_appkey";
	private static String appKeyName = "app_key";
	private static String appIdKey = "app_id";
	private static String themeKey = "theme";
	private static String gameAppIdKey = "app_id";
	private static String smIdKey = "sm_id";
	// 谷川
	private static String merchantIdKey = "merchant_id";
	private static String merchantPwdKey = "merchant_pwd";
	private static String guchuanAppIdKey = "app_id";
	private static String guchuanAppNameKey = "app_name";
	// 小米
	private static String xiaomiAppKeyName = "app_key";
	private static String gameNameKey = "app_name";
	private static String appKeyAlt = "app_key";
	// Uupay
	private static String uupayAppIdKey = "app_id";
	private static String uupayChannelKey = "uupay_channel";
	private static String uupayAppNameKey = "app_name";
	
	private static String combinationAppNameKey = "app_name";
	private static String mmrMmPropIdKey = "mmprop_id";
	
	private static String mmThemeKey = "mm_theme";
	
	// 多酷
	private static String duoKuAndPropIdKey = "andprop_id";
	
	private static String ucAppNameKey = "app_name";
	
	// GOOGLE
	private static String trackingIdKey = "tracking_id";
	private static String trackingLabelKey = "tracking_label";
	private static String trackingLabel1Key = "tracking_label_1";
	
	private static String agAccessIdKey = "ag_access_id";
	private static String agAccessKeyName = "ag_access_key";
	private static String appShortNameKey = "app_short_name";
	// 联想
	private static String lenovoOkPxKey = "ok_px";
	private static String lenovoOkPyKey = "ok_py";
	private static String lenovoClosePxKey = "close_px";
	private static String lenovoClosePyKey = "close_py";
	
	// 华为
	private static String huaweiAppIdKey = "app_id";
	private static String huaweiAppKeyName = "app_key";
	/**
	 * Holds the same "mmprop_id" string as mmrMmPropIdKey. The combination getters and
	 * getDuoKuMmPropId pass the literal keys "mmprop_id", "andprop_id", "woprop_id" and
	 * "egameprop_id" to readPayCode rather than these fields.
	 */
	private static String mmPropIdKey = "mmprop_id";
	private static String woPropIdKey = "woprop_id";
	private static String egamePropIdKey = "egameprop_id";
	// 360
	private static String qihooAppNameKey = "app_name";
	
	private static String shoumengGameNameKey = "app_name";
	
	// mtakey
	private static String mtaKeyName = "mta_key";
	private static String andPropIdKey = "andprop_id";
	
	/**
	 * white_list is an array of objects, each carrying its code under mm_code. getWhiteListCodes
	 * collects those codes.
	 */
	private static String whiteListKey = "white_list";
	private static String mmCodeKey = "mm_code";
	
	
	/**
	 * Reads the shared top-level app_name. An exception from the read is logged and leaves the
	 * empty string.
	 */
	private String getCombinationGameName() {
		String result = "";
		try {
			result = readManifestValue(appNameKey);
			Logger.info(logTag, "combination_game_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析CombinationGameName失败！");
		}
		return result;
	}
	
	/**
	 * Reads top-level app_id, the same entry that getMmrAppId and the other app_id getters return.
	 */
	private String getDuoKuAppId(){
		String result = "";
		try {
			result = readManifestValue(duoKuAppIdKey);
			Logger.info(logTag, "duoku_app_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析DuoKuAppId失败！");
		}
		return result;
	}
	
	private String getDuoKuAppKey() {
		String result = "";
		try {
			result = readManifestValue(duoKuAppKeyName);
			Logger.info(logTag, "duoku_app_key="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析DuoKuAppKey失败！");
		}
		return result;
	}
	
	/**
	 * Same read-and-default pattern as the other private getters: returns "" when the read throws.
	 */
	private String getDuoKuAppSecret() {
		String result="";
		try {
			result = readManifestValue(duoKuAppSecretKey);
			// the secret itself is not written to the log
			Logger.info(logTag, "duoku_app_secret=***");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析DuoKuAppSecret失败！");
		}
		return result;
	}
	
	private String getDuoKuAppChannelId() {
		String result="";
		try {
			result = readManifestValue(duoKuChannelIdKey);
			Logger.info(logTag, "duoku_app_channelId="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析DuoKuAppChannelId失败！");
		}
		return result;
	}
	
	/**
	 * Loads the whole manifest on each call. It looks up the raw resource "manifest" in the app's
	 * own package, decrypts the stream to text, parses that as one JSON object and returns the
	 * field named by key through JsonUtil.getString. Besides the declared JSONException, failures
	 * arrive as unchecked exceptions, for example when the resource cannot be found.
	 */
	private String readManifestValue(String key) throws JSONException {
		// getIdentifier returns 0 when no raw resource of that name exists, and openRawResource
		// then throws Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("manifest", "raw", context.getPackageName());
		InputStream is = context.getResources().openRawResource(resourceId);
		// A new cipher object is made per call. Its output goes straight to the JSONObject
		// constructor, so the decrypted text must be the whole JSON document.
		String json = new DesStreamCipher().decrypt(is);
		// Text that is not a single JSON object throws JSONException here, which the callers catch
		// or declare.
		JSONObject jObj = new JSONObject(json);
		return JsonUtil.getString(jObj, key);
	}
	
	/**
	 * Returns the mm_code of each white_list entry in array order. An entry without mm_code makes
	 * getString throw JSONException, which propagates and drops the codes collected so far.
	 */
	private ArrayList<String> getWhiteListCodes() throws JSONException {
		int resourceId = context.getResources().getIdentifier("manifest", "raw", context.getPackageName());
		InputStream is = context.getResources().openRawResource(resourceId);
		String json = new DesStreamCipher().decrypt(is);
		JSONObject jObj = new JSONObject(json);
		// optJSONArray returns null when white_list is absent or not an array, which the null
		// check below turns into an empty list.
		JSONArray array = jObj.optJSONArray(whiteListKey);
		ArrayList<String> list = new ArrayList<String>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				String code = item.getString(mmCodeKey);
				Logger.info(logTag, "白名单Code："+code);
				// Duplicate codes are kept as they appear, since the list is filled without any
				// checks.
				list.add(code);
			}
		}
		return list;
	}
	
	/**
	 * Reads the whole manifest like readManifestValue but looks inside the "code" array.
	 * JsonUtil.findValue receives that array, the field name pay_code, the wanted pay code and the
	 * key whose value is returned.
	 */
	private String readPayCode(String payCode, String key) throws JSONException {
		int resourceId = context.getResources().getIdentifier("manifest", "raw", context.getPackageName());
		InputStream is = context.getResources().openRawResource(resourceId);
		String json = new DesStreamCipher().decrypt(is);
		JSONObject jObj = new JSONObject(json);
		// optJSONArray gives null when "code" is absent or not an array, and that value is passed
		// on to findValue as is.
		JSONArray array = jObj.optJSONArray(codeKey);
		return JsonUtil.findValue(array, payCodeKey, payCode, key);
	}
	
	// LINKSMS
	public final String getLinkSmsSoftKey() {
		String result = "";
		try {
			result = readManifestValue(softKeyName);
			Logger.info(logTag, "linksms_soft_key="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析LinkSmsSoftKey失败！");
		}
		return result;
	}

	/**
	 * gameNameKey holds "app_name", so this returns the same value as the other app_name getters
	 * rather than a separate game-name field.
	 */
	public final String getLinkSmsGameName() {
		String result = "";
		try {
			result = readManifestValue(gameNameKey);
			Logger.info(logTag, "linksms_game_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析LinkSmsGameName失败！");
		}
		return result;
	}

	public final String getLinkSmsSoftCode() {
		String result = "";
		try {
			result = readManifestValue(softCodeKey);
			Logger.info(logTag, "linksms_soft_code="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析LinkSmsSoftCode失败！");
		}
		return result;
	}

	/**
	 * appKeyName is the shared "app_key" key, so on the same manifest this equals getXiaoMiAppKey
	 * and getUupayAppKey.
	 */
	public final String getMmrAppKey() {
		String result = "";
		try {
			result = readManifestValue(appKeyName);
			Logger.info(logTag, "mmr_app_key="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析MmrAppKey失败！");
		}
		return result;
	}

	/**
	 * Reads top-level app_id as text. getNewGalaxyAppId and getHuaWeiAppId read the same field as
	 * an int.
	 */
	public final String getMmrAppId() {
		String result = "";
		try {
			result = readManifestValue(appIdKey);
			Logger.info(logTag, "mmr_app_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析MmrAppId失败！");
		}
		return result;
	}

	/**
	 * The default 2 stays unless the theme text parses as a decimal int after trimming.
	 */
	public final int getMmrTheme() {
		int result = 2;
		try {
			// Trimming lets " 3 " give 3. Text such as "3a", an empty string, or a value above
			// 2147483647 makes Integer.valueOf throw NumberFormatException, which is caught below,
			// so 2 is returned.
			result = Integer.valueOf(readManifestValue(themeKey).trim());
			Logger.info(logTag, "mmr_theme="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析MmrTheme失败！");
		}
		return result;
		
	}

	/**
	 * Same app_id entry as getMmrAppId, parsed as a trimmed int. For example, "1001" gives 1001,
	 * while "abc" or an id above the int range falls back to 0.
	 */
	public final int getNewGalaxyAppId() {
		int result = 0;
		try {
			result = Integer.valueOf(readManifestValue(appIdKey).trim());
			Logger.info(logTag, "newgalaxy_app_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析NewGalaxyAppId失败！");
		}
		return result;
	}

	/**
	 * sm_id is its own top-level field; "" is returned when the read throws.
	 */
	public final String getNewGalaxySmId() {
		String result = "";
		try {
			result = readManifestValue(smIdKey);
			Logger.info(logTag, "newgalaxy_sm_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析NewGalaxySmId失败！");
		}
		return result;
	}

	// 谷川
	public final String getGuChuanMerchantId() {
		String result = "";
		try {
			result = readManifestValue(merchantIdKey);
			Logger.info(logTag, "guchuan_merchant_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析GuChuanMerchantId失败！");
		}
		return result;
	}
	
	public final String getGuChuanMerchantPwd() {
		String result = "";
		try {
			result = readManifestValue(merchantPwdKey);
			// the password itself is not written to the log
			Logger.info(logTag, "guchuan_merchant_pwd=***");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析GuChuanMerchantPwd失败！");
		}
		return result;
	}
	
	public final String getGuChuanAppId() {
		String result = "";
		try {
			result = readManifestValue(guchuanAppIdKey);
			Logger.info(logTag, "guchuan_app_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析GuChuanAppId失败！");
		}
		return result;
	}
	
	public final String getGuChuanAppName() {
		String result = "";
		try {
			result = readManifestValue(guchuanAppNameKey);
			Logger.info(logTag, "guchuan_app_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析GuChuanAppName失败！");
		}
		return result;
	}
	
	// 小米
	public final String getXiaoMiAppId() {
		// Uses the shared appIdKey, so it returns the same text as getMmrAppId.
		String result = "";
		try {
			result = readManifestValue(appIdKey);
			Logger.info(logTag, "xiaomi_app_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析XiaoMiAppId失败！");
		}
		return result;
	}
	
	public final String getXiaoMiAppKey() {
		String result = "";
		try {
			result = readManifestValue(appKeyName);
			Logger.info(logTag, "xiaomi_app_key="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析XiaoMiAppKey失败！");
		}
		return result;
	}
	
	// Uupay
	public final String getUupayAppKey() {
		String result="";
		try {
			result = readManifestValue(appKeyName);
			Logger.info(logTag, "uupay_app_key="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析UupayAppKey失败！");
		}
		return result;
	}
	
	public final String getUupayChannel() {
		String result="";
		try {
			result = readManifestValue(uupayChannelKey);
			Logger.info(logTag, "uupay_channel="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析UupayChannel失败！");
		}
		return result;
	}
	
	public final String getUupayAppName() {
		String result="";
		try {
			result = readManifestValue(uupayAppNameKey);
			Logger.info(logTag, "uupay_app_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析UupayAppName失败！");
		}
		return result;
	}
	
	/**
	 * secret_key is a separate top-level field from the soft_key that getLinkSmsSoftKey reads.
	 */
	public final String getUupaySecretKey() {
		String result="";
		try {
			result = readManifestValue(secretKeyName);
			// the secret itself is not written to the log
			Logger.info(logTag, "uupay_secret_key=***");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析UupaySecretKey失败！");
		}
		return result;
	}
	
	/**
	 * Reads "mm_theme", a separate field from the "theme" that getMmrTheme uses. It applies the
	 * same trim and parse, with the same fallback to 2.
	 */
	public final int getMmTheme() {
		int result = 2;
		try {
			result = Integer.valueOf(readManifestValue(mmThemeKey).trim());
			Logger.info(logTag, "mmr_theme="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析MmrTheme失败！");
		}
		return result;
	}
	
	// 多酷
	public final String getDuoKuMDAppId() {
		String result="";
		try {
			result = readManifestValue(duoKuMmAppIdKey);
			Logger.info(logTag, "duoku_mm_appId="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析DuoKuMMAppId失败！");
		}
		return result;
	}
	
	public final String getDuoKuMMAppKey() {
		String result="";
		try {
			result = readManifestValue(duoKuMmAppKeyName);
			Logger.info(logTag, "duoku_mm_appKey="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析DuoKuMMAppKey失败！");
		}
		return result;
	}
	
	/**
	 * Returns the andprop_id field of the "code" entry selected by code, which is the same field
	 * getCombinationAndPropId reads.
	 */
	public final String getDuoKuAndPropId(String code) {
		String result="";
		try {
			result = readPayCode(code, duoKuAndPropIdKey);
			Logger.info(logTag, "duoku_andprop_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析duoku_andprop_id失败！");
		}
		return result;
	}
	
	public final String getUcAppName() {
		String result="";
		try {
			result = readManifestValue(ucAppNameKey);
			Logger.info(logTag, "uc_app_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析UCAppName失败！");
		}
		return result;
	}
	
	// GOOGLE
	public final String getGoogleTrackId() {
		String result="";
		try {
			result = readManifestValue(trackingIdKey);
			Logger.info(logTag, "google_track_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析googleTrackId失败！");
		}
		return result;
	}
	
	public final String getGoogleTrackLabel() {
		String result="";
		try {
			result = readManifestValue(trackingLabelKey);
			Logger.info(logTag, "google_track_label="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析googleTrackLabel失败！");
		}
		return result;
	}
	
	/**
	 * tracking_label_1 is a field separate from tracking_label, read with the same pattern.
	 */
	public final String getGoogleTrackLabel1() {
		String result="";
		try {
			result = readManifestValue(trackingLabel1Key);
			Logger.info(logTag, "google_track_label_1="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析googleTrackLabel_1失败！");
		}
		return result;
	}
	
	/**
	 * Unlike the int getters, the text is not trimmed before Long.parseLong. So "123" gives 123,
	 * but " 123" throws, and 0 is returned.
	 */
	public final long getAgAccessId() {
		long result=0l;
		try {
			result = Long.parseLong(readManifestValue(agAccessIdKey));
			Logger.info(logTag, "ag_access_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析agAccessID失败！");
		}
		return result;
	}
	
	public final String getAgAccessKey() {
		String result="";
		try {
			result = readManifestValue(agAccessKeyName);
			// the access key itself is not written to the log
			Logger.info(logTag, "ag_access_key=***");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析agAccessKey失败！");
		}
		return result;
	}
	
	public final String getAppShortName() {
		String result="";
		try {
			result = readManifestValue(appShortNameKey);
			Logger.info(logTag, "app_short_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析appShortName失败！");
		}
		return result;
	}
	
	// 联想
	public final int getLenovoOkPx() {
		int result=0;
		try {
			result = Integer.valueOf(readManifestValue(lenovoOkPxKey).trim());
			Logger.info(logTag, "lenovo_ok_px="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析LenovoOkPx失败！");
		}
		return result;
	}
	
	public final int getLenovoOkPy() {
		int result=0;
		try {
			result = Integer.valueOf(readManifestValue(lenovoOkPyKey).trim());
			Logger.info(logTag, "lenovo_ok_py="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析LenovoOkPy失败！");
		}
		return result;
	}
	
	public final int getLenovoClosePx() {
		int result=0;
		try {
			result = Integer.valueOf(readManifestValue(lenovoClosePxKey).trim());
			Logger.info(logTag, "lenovo_close_px="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析LenovoClosePx失败！");
		}
		return result;
	}
	
	public final int getLenovoClosePy() {
		int result=0;
		try {
			result = Integer.valueOf(readManifestValue(lenovoClosePyKey).trim());
			Logger.info(logTag, "lenovo_close_py="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析LenovoClosePy失败！");
		}
		return result;
	}
	
	// 华为
	public final int getHuaWeiAppId() {
		int result=0;
		try {
			result = Integer.valueOf(readManifestValue(huaweiAppIdKey).trim());
			Logger.info(logTag, "huawei_app_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析HuaWeiAppId失败！");
		}
		return result;
	}
	
	/**
	 * huaweiAppKeyName is another "app_key" field, so this returns the same text as getMmrAppKey.
	 */
	public final String getHuaWeiAppKey() {
		String result="";
		try {
			result = readManifestValue(huaweiAppKeyName);
			Logger.info(logTag, "huawei_app_key="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析HuaWeiAppKey失败！");
		}
		return result;
	}
	
	// 360
	public final String getQihooAppName() {
		String result="";
		try {
			result = readManifestValue(qihooAppNameKey);
			Logger.info(logTag, "qihoo_app_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析QihooAppName失败！");
		}
		return result;
	}
	
	/**
	 * Reads the shared app_name entry through gameNameKey, the same read that getLinkSmsGameName
	 * does.
	 */
	public final String getShouMengGameName() {
		String result="";
		try {
			result = readManifestValue(gameNameKey);
			Logger.info(logTag, "shoumeng_game_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析ShouMengGameName失败！");
		}
		return result;
	}
	
	// mtakey
	public final String getMtaKey() {
		String result="";
		try {
			result = readManifestValue(mtaKeyName);
			Logger.info(logTag, "mta_key="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析mtaKey失败！");
		}
		return result;
	}
	
	/**
	 * Returns the prop_id field of the "code" entry for the given pay code. Any failure in the
	 * lookup leaves "".
	 */
	public final String getPropId(String code) {
		String result = "";
		try {
			result = readPayCode(code, propIdKey);
			Logger.info(logTag, "prop_id="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析propId失败！");
		}
		return result;
	}
	
	// 通用
	
	public final ArrayList<String> getPayCodes() throws JSONException {
		ArrayList<String> result = new ArrayList<String>();
		int resourceId = context.getResources().getIdentifier("manifest", "raw", context.getPackageName());
		InputStream is = context.getResources().openRawResource(resourceId);
		String json = new DesStreamCipher().decrypt(is);
		JSONObject jObj = new JSONObject(json);
		JSONArray array = jObj.optJSONArray(codeKey);
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			String payCode = item.getString(payCodeKey);
			result.add(payCode);
		}
		return result;
	}

    public final String getGameId() {
        String result = "";
        try {
            result = readManifestValue(gameIdKey);
            Logger.info(logTag, "game_id="+result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析gameid失败！");
        }
        return result;
    }

    /**
     * Returns prop_name for the entry chosen by code, or "" when the lookup throws.
     */
    public final String getPropName(String code) {
		String result = "";
		try {
			result = readPayCode(code, propNameKey);
			Logger.info(logTag, "prop_name="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析propName失败！");
		}
		return result;
	}

    /**
     * Chooses the channel source from the sdk id: mmiap.xml for the listed ids, otherwise the
     * top-level channel_id of the manifest.
     */
    public final String getChannelId() {
		String result = "";
		try {
			// getSdkId catches its own failures and returns "", which matches none of the listed
			// ids. An unreadable sdk_id therefore sends this down the manifest path.
			String sdkId = getSdkId();
			// these SDKs take the channel from mmiap.xml instead of the manifest
			if ("2".equals(sdkId) || "30".equals(sdkId) || "18".equals(sdkId) || "33".equals(sdkId) || "34".equals(sdkId) || "35".equals(sdkId) || "37".equals(sdkId)) {
				InputStream is =null;
				try {
					// mmiap.xml is looked up through the class loader of the Context's class, so
					// it must sit on that loader's resource path rather than among the app's raw
					// resources.
					ClassLoader loader = context.getClass().getClassLoader();
					is = loader.getResourceAsStream("mmiap.xml");
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(is, "UTF-8");
					int event = parser.getEventType();
					while (event != XmlPullParser.END_DOCUMENT) {
						switch (event) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							// Each channel start tag that is met overwrites result, so when the
							// file holds several, the last one wins.
							if (!parser.getName().equals("data")) {
								if (parser.getName().equals("channel")) {
									// Steps one event forward and takes its text, so the value
									// must be text placed directly inside the tag. For example,
									// <channel>123</channel> yields "123", and the loop's own
									// next() then moves past it.
									event = parser.next();
									result  = parser.getText();
								}
							}
							break;
						}
						event = parser.next();
					}
				} catch (Exception e) {
					// Failures in the XML path stop here and never reach the outer catch. If the
					// exception came while is was still null, a fixed string of twelve zeros is
					// returned; otherwise "" is returned, even if a channel was read before the
					// failure.
					if (is == null) {
						result = "000000000000";
					} else {
						result = "";
					}
					e.printStackTrace();
				}
			} else {
				// Any other sdk id takes the channel straight from the manifest.
				result = readManifestValue(channelIdKey);
			}
			Logger.info(logTag, "mm_chanel_id="+result);
		} catch (Exception e) {
			// Reached only by failures outside the XML block, chiefly from readManifestValue on
			// the manifest path.
			result = "";
			e.printStackTrace();
			Logger.info(logTag, "解析channelId失败！");
		}
		return result;

	}

    public final String getPropPrice(String code) {
		String result = "";
		try {
			result = readPayCode(code, propPriceKey);
			Logger.info(logTag, "prop_price="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析propPrice失败！");
		}
		return result;
	}

    /**
     * The default "37" is kept only when the read throws; an empty value from the reader is
     * returned unchanged. Unlike most getters, a successful read is not logged.
     */
    public final String getPlatformId() {
		String result = "37";
		try {
			result = readManifestValue(platformIdKey);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析platformId失败！");
		}
		return result;
	}

    public final String getPropDesc(String code) {
		String result = "";
		try {
			result = readPayCode(code, propDescKey);
			Logger.info(logTag, "prop_desc="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析propDesc失败！");
		}
		return result;
	}

    /**
     * Read without a success log. getChannelId calls it on every channel lookup, so on the
     * manifest path one lookup decrypts and parses the manifest twice.
     */
    public final String getSdkId() {
		String result = "";
		try {
			result = readManifestValue(sdkIdKey);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析sdkId失败！");
		}
		return result;
	}

    /**
     * Defaults to "1" both when the lookup throws and when it yields an empty string. For example,
     * a prop_num of "5" returns "5", while a blank one returns "1".
     */
    public final String getPropNum(String code) {
		String result = "1";
		try {
			result = readPayCode(code, propNumKey);
			Logger.info(logTag, "prop_num="+result);
			if (result.equals("")) {
				result = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析propNum失败！");
		}
		return result;
	}

    /**
     * The default "0" applies only when the read throws; a successful read, even of "", is
     * returned as is.
     */
    public final String getConfirmCode() {
		String result = "0";
		try {
			result = readManifestValue(confirmKey);
			Logger.info(logTag, "confirm_code="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析confirmCode失败！");
		}
		return result;
	}

    /**
     * The literal key "mmprop_id" is the same field that getDuoKuMmPropId reads for the same code.
     */
    public final String getCombinationMmrPropId(String code) {
		String result = "";
        try {
            result = readPayCode(code, "mmprop_id");
            Logger.info(logTag, "combination_mmr_prop_id=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析CombinationMmrPropId失败！");
        }
        return result;
    }

    public final String getConfirmContent() {
		String result = "";
		try {
			result = readManifestValue(confirmContentKey);
			Logger.info(logTag, "confirm_content="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析confirmContent失败！");
		}
		return result;
	}

	public final String getCombinationAndPropId(String code) {
		String result = "";
		try {
			result = readPayCode(code, "andprop_id");
			Logger.info(logTag, "combination_and_prop_id=" + result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析CombinationAndPropId失败！");
		}
		return result;
	}

    /**
     * Same rule as getConfirmCode: "0" only when the read throws.
     */
    public final String getToastCode() {
		String result = "0";
		try {
			result = readManifestValue(toastKey);
			Logger.info(logTag, "toast_code="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析toastCode失败！");
		}
		return result;
	}
	
	/**
	 * Returns the woprop_id field for the entry chosen by code, or "" on failure.
	 */
	public final String getCombinationWoPropId(String code) {
		String result = "";
		try {
			result = readPayCode(code, "woprop_id");
			Logger.info(logTag, "combination_wo_prop_id=" + result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析CombinationWoPropId失败！");
		}
		return result;
	}

    public final String getToastContent() {
		String result = "";
		try {
			result = readManifestValue(toastContentKey);
			Logger.info(logTag, "toast_content="+result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析toastContent失败！");
		}
		return result;
	}
	
	/**
	 * Returns the egameprop_id field for the entry chosen by code, or "" on failure.
	 */
	public final String getCombinationEgamePropId(String code) {
		String result = "";
		try {
			result = readPayCode(code, "egameprop_id");
			Logger.info(logTag, "combination_egame_prop_id=" + result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析CombiantionEgamePropId失败！");
		}
		return result;
	}

    /**
     * 横竖屏设置. 默认值为0.
     */
    public final String getOrientation() {
        // Unlike getConfirmCode, a null or empty value from the reader is also mapped to "0", so
        // the result is never empty. A value such as "1" passes through unchanged.
        String result = "0";
        try {
            result = readManifestValue(orientationKey);
            if (result == null || "".equals(result)) {
                result = "0";
            }
            Logger.info(logTag, "orientation=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析orientation失败！");
        }
        return result;
    }
	
	public final String getDuoKuMmPropId(String code) {
		String result = "";
        try {
            result = readPayCode(code, "mmprop_id");
            Logger.info(logTag, "duoku_mmprop_id=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析duoku_mmprop_id失败！");
        }
        return result;
    }

    /**
     * 关于按钮的显示
     */
    public final String getAboutBtnState() {
        // Same blank-to-"0" rule as getOrientation.
        String result = "0";
        try {
            result = readManifestValue(aboutBtnStateKey);
            if (result == null || "".equals(result)) {
                result = "0";
            }
            Logger.info(logTag, "about_btn_state=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析about_btn_state失败！");
        }
        return result;
    }
    
    
    /**
     * 更多游戏按钮的显示
     */
    public final String getMoreBtnState() {
        String result = "0";
        try {
            result = readManifestValue(moreBtnStateKey);
            if (result == null || "".equals(result)) {
                result = "0";
            }
            Logger.info(logTag, "more_btn_state=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析more_btn_state失败！");
        }
        return result;
    }

    /**
     * 礼包按钮的显示
     */
    public final String getGiftPkgState() {
        // The default here is "1", where the sibling state getters use "0", and it applies both
        // when the read throws and when the value is blank.
        String result = "1";
        try {
            result = readManifestValue(giftPkgStateKey);
            if (result == null || "".equals(result)) {
                result = "1";
            }
            Logger.info(logTag, "gift_pkg_state=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析gift_pkg_state失败！");
        }
        return result;
    }

    /**
     * 商城按钮的显示
     */
    public final String getSellMallState() {
        String result = "0";
        try {
            result = readManifestValue(sellMallStateKey);
            if (result == null || "".equals(result)) {
                result = "0";
            }
            Logger.info(logTag, "sell_mall_state=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析sell_mall_state失败！");
        }
        return result;
    }

    /**
     * 默认切换到的运营商
     */
    public final String getDefaultOper() {
        // Same blank-to-"0" rule as the other state getters, so callers always receive a non-empty
        // string.
        String result = "0";
        try {
            result = readManifestValue(defaultOperKey);
            if (result == null || "".equals(result)) {
                result = "0";
            }
            Logger.info(logTag, "default_oper=" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(logTag, "解析default_oper失败！");
        }
        return result;
    }
    
	/**
	 * product_id is its own top-level field; "" is returned on failure.
	 */
	public final String getJoy7ProductId() {
		String result = "";
		try {
			result = readManifestValue(productIdKey);
            Logger.info(logTag, "joy7_product_id=" + result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析joy7ProudctId失败！");
		}
		return result;
	}
	
	/**
	 * Reads the shared app_name entry, so on the same manifest this returns the same text as
	 * getQihooAppName, getUcAppName and the other app_name getters.
	 */
	public final String getJoy7ProductName() {
		String result = "";
		try {
			result = readManifestValue(appNameKey);
			Logger.info(logTag, "joy7_product_name=" + result);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(logTag, "解析Joy7ProductName失败！");
		}
		return result;
	}

}
