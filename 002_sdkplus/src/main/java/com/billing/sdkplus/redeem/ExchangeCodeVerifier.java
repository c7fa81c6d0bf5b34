/*
 * Checks a 16-character redemption code and reports the outcome through
 * BillingPlus.callback.verifyResult: "4" for a bad or failing code, "6" for a code already used,
 * and "3" plus a level string for an accepted code. verifyCode checks the format, swaps the letter
 * case at every second character, and DES-decrypts the result with a key obtained by passing
 * KEY_BASE_CODE through AesCrypto.decrypt. The decrypted text is then the key into the
 * "verify_used_code" preferences, where an accepted code is stored against it. An unused code is
 * tried first against the manifest pay codes and then against the numeric threshold bands.
 */
package com.billing.sdkplus.redeem;

import android.app.Activity;

import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.AesCrypto;
import com.billing.sdkplus.util.DesCipher;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.billing.sdkplus.util.StringUtils;

import org.json.JSONException;

import java.util.List;

public class ExchangeCodeVerifier {

	/**
	 * Created lazily by getInstance, which checks it twice around a lock on BillingPlus.class so
	 * that only one instance is built.
	 */
	private static ExchangeCodeVerifier instance = null;
	private static final String TAG = ExchangeCodeVerifier.class.getName();

	// 加密的DES密钥
	private final static String KEY_BASE_CODE = "4134DC58267AD17D35DF82E8E04D80F9";

	// 普通兑换码0级阈值
	private final static String KEY_LEVEL0_THRESHOLD = "97CA9A7F81020155FD3DCDE4703B3C41";

	// 普通兑换码1级阈值
	private final static String KEY_LEVEL1_THRESHOLD = "FB20DAA505F06F2D3EA33DD89BE74C4E";

	// 普通兑换码2级阈值
	private final static String KEY_LEVEL2_THRESHOLD = "4063BAF3996F94BC4C065E0FE2753689";

	// 普通兑换码3级阈值
	private final static String KEY_LEVEL3_THRESHOLD = "D390EAA2E6D37AB46FA275AF52D87304";

	/**
	 * Upper bound of the third-level band in verifyLevelCode; like the other thresholds, it is
	 * passed through AesCrypto.decrypt and parsed as an int before use.
	 */
	private final static String KEY_LEVEL4_THRESHOLD = "FB20DAA505F06F2D3EA33DD89BE74C4E";

	/**
	 * If construction throws, the error is logged and the returned instance may still be null.
	 */
	public static ExchangeCodeVerifier getInstance() {
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new ExchangeCodeVerifier();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG, "实例化失败！");
		}

		return instance;
	}

	/**
	 * newStr must parse as a decimal int; otherwise Integer.valueOf throws, and verifyCode's catch
	 * reports "4". The outer band (level0, level1] decides acceptance, and the inner bands pick
	 * the level. For example, if the thresholds decoded to 100, 500, 200 and 300, a code of 150
	 * would give level "8" and 250 would give "9".
	 */
	private static void verifyLevelCode(Activity context, String code,
			SharedPrefs saveUtil, AesCrypto aesUtil, String newStr) {
		int decodeCode = Integer.valueOf(newStr);
		int decodLevel0Threshold = Integer.valueOf(aesUtil.decrypt(KEY_LEVEL0_THRESHOLD,
				"PLACEHOLDER_AES_KEY"));
		int decodLevel1Threshold = Integer.valueOf(aesUtil.decrypt(KEY_LEVEL1_THRESHOLD,
				"PLACEHOLDER_AES_KEY"));
		int decodLevel2Threshold = Integer.valueOf(aesUtil.decrypt(KEY_LEVEL2_THRESHOLD,
				"PLACEHOLDER_AES_KEY"));
		int decodLevel3Threshold = Integer.valueOf(aesUtil.decrypt(KEY_LEVEL3_THRESHOLD,
				"PLACEHOLDER_AES_KEY"));
		int decodLevel4Threshold = Integer.valueOf(aesUtil.decrypt(KEY_LEVEL4_THRESHOLD,
				"PLACEHOLDER_AES_KEY"));
		if (decodLevel0Threshold < decodeCode && decodeCode <= decodLevel1Threshold) {
			if (decodLevel0Threshold < decodeCode
					&& decodeCode <= decodLevel2Threshold) {
				Logger.info(TAG, "第一级兑换码！");
				BillingPlus.callback.verifyResult("3",code,"8");
			} else if (decodLevel2Threshold < decodeCode
					&& decodeCode <= decodLevel3Threshold) {
				Logger.info(TAG, "第二级兑换码！");
				BillingPlus.callback.verifyResult("3",code,"9");
			} else if (decodLevel3Threshold < decodeCode
					&& decodeCode <= decodLevel4Threshold) {
				Logger.info(TAG, "第三级兑换码！");
				BillingPlus.callback.verifyResult("3",code,"10");
			} 
			// Runs for every code inside the outer band, whether or not an inner branch sent a
			// callback, so the code is recorded as used.
			saveUtil.savePreference(context, newStr, code, "verify_used_code");
		} else {
			Logger.info(TAG, "兑换码不在范围内！");
			BillingPlus.callback.verifyResult("4",code,null);
		}
	}

	/**
	 * Accepts newStr only when it equals a manifest pay code followed by "_" and a number from 1
	 * to 10, such as "P01_3". The callback then carries the pay code, not the redemption code,
	 * with level "7". A JSONException from getPayCodes is swallowed, and the method returns false.
	 */
	private static boolean matchSpecialCode(Activity context, String code,
			SharedPrefs saveUtil, String newStr) {
		ManifestConfig config=new ManifestConfig(context);
		try {
			List<String> codeArray=config.getPayCodes();
			for(String str:codeArray){
				for(int i=1;i<=10;i++){
					if(newStr.equals(str+"_"+i)){
						Logger.info(TAG,"成功匹配特殊兑换码!");
						// 特殊兑换码回调
						BillingPlus.callback.verifyResult("3",str,"7");
						saveUtil.savePreference(context, newStr,code, "verify_used_code");
						return true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info(TAG,"未匹配特殊兑换码!");
		return false;
	}
	
	
	
	//验证兑换码格式
	private static boolean isValidCodeFormat(String code){
		boolean ret=true;
		// 验证是否为数字字母组合
		if (!StringUtils.matchesRegex(code, "^[0-9a-zA-Z\\_]+$")) {
			Logger.info(TAG, "兑换码不为数字字母组合！");
            ret=false;
		// 验证是否为16位字符
		} else if (code.length() != 16) {
			Logger.info(TAG, "兑换码不为16位字符！");
            ret=false;
		}
		return ret;
	}

	public final void verifyCode(Activity context, String code) {
		boolean flag=isValidCodeFormat(code);
		if(!flag){
			Logger.info(TAG, "验证失败！");
			BillingPlus.callback.verifyResult("4",code,null);
		}else{
			try {
				SharedPrefs saveUtil = new SharedPrefs();
				AesCrypto aesUtil = new AesCrypto();
				DesCipher desUtil = new DesCipher(aesUtil.decrypt(KEY_BASE_CODE,
						"PLACEHOLDER_AES_KEY"));
				// Swaps case at 1-based even positions (indexes 1, 3, 5, and so on), the same rule
				// as StringUtils.swapCaseAtEvenPositions; for example, "aB3d" becomes "ab3D".
				StringBuffer reverseBuffer = new StringBuffer();
				if (code != null) {
					for (int index = 0; index < code.length(); index++) {
						char ch = code.charAt(index);
						if (((index + 1) % 2) == 0) { // 偶数位置
							if (Character.isUpperCase(ch)) {
								reverseBuffer.append(Character.toLowerCase(ch));
							} else if (Character.isLowerCase(ch)) {
								reverseBuffer.append(Character.toUpperCase(ch));
							} else {
								reverseBuffer.append(ch);
							}
						} else {
							reverseBuffer.append(ch);
						}
					}

				}
				// The decrypted string serves as both the preference key for reuse detection and
				// the value compared against pay codes and thresholds.
				String newStr = desUtil.decrypt(reverseBuffer.toString().trim());
				String telephoneCode = newStr;
				String codeafter = saveUtil.getPreference(context, telephoneCode,
						"verify_used_code");
				// The stored value is the original code, so equality means this exact code was
				// redeemed before.
				if (code.equals(codeafter)) {
					// 兑换码已使用时 回调
					Logger.info(TAG, "兑换码已使用！");
					// 故障码“6”
					BillingPlus.callback.verifyResult("6", code, null);
				} else {
					// Special pay codes take priority; the threshold bands are checked only when
					// no pay code matches.
					if (!matchSpecialCode(context, code, saveUtil, newStr)) {
						verifyLevelCode(context, code, saveUtil, aesUtil, newStr);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.info(TAG, "兑换码错误！");
				// 故障码“4”
				BillingPlus.callback.verifyResult("4", code, null);
			}

		}

	}

}
