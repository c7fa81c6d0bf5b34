/*
 * Packs statistics fields into one encrypted value and posts it to the stat endpoint. uploadStat
 * gathers device fields from DeviceInfo and joins them with the caller's fields in a fixed order.
 * It encrypts the result with a key derived from a fresh random code. sendStat posts the
 * ciphertext, the random code and the event type, and counts only a parsed result code of "0" as
 * success. An exception in either method yields false.
 */
package com.billing.sdkplus.stat;

import android.content.Context;

import com.billing.sdkplus.crypto.AesHexCipher;
import com.billing.sdkplus.util.CodeGenerator;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.HttpUtil;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.StringUtils;
import com.valsavel.connect.libs.core.util.HashUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 将统计数据放在服务器
 */
public class StatUploader {
	private static String STAT_URL = "http://pcgamelog.example/?ct=pc_index&ac=log";
	private static final String TAG = StatUploader.class.getName();

	/**
	 * 发表数据到服务器
	 */
	private static boolean sendStat(String sign, String random, String type, String statUrl) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("", sign);
			params.put("", random);
			params.put("type", type);
			String result = HttpUtil.postWithRetry(statUrl, params, null);
			// A null parse result, or any code other than "0", falls through and returns false.
			result = HttpUtil.parseCode(result); //stat结果码
			if (result != null && "0".equals(result))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 构造上传统计的数据包
	 */
	public final boolean uploadStat(String type, String gameId, String channelCode, String payCode, String price,
									String payInfo, String sdkId,
									String eventParam, Context context) {
		try {

			String uid = DeviceInfo.deviceFingerprint(context);
			String nwtype = DeviceInfo.networkOperatorType(context);
			String fileVersion = DeviceInfo.appVersion(context);
			String randomStr = CodeGenerator.generateRandomCode();
			// The key is the hash of the random code with StringUtils.oddChars applied to it. The
			// same randomStr goes into the request next to the ciphertext.
			String keyStr = HashUtils.hash(randomStr);                 // key加密
			keyStr = StringUtils.oddChars(keyStr);

			StringBuilder sign = new StringBuilder();                                            //组合数据
			// The field order is fixed: gameId, channelCode, uid, nwtype, payCode, price, payInfo,
			// sdkId, eventParam, fileVersion. The separators are empty, so the fields run
			// together, and a null argument is appended as "null".
			sign.append(gameId).append("").append(channelCode).append("")
					.append(uid).append("").append(nwtype)
					.append("").append(payCode)
					.append("").append(price).append("")
					.append(payInfo).append("").append(sdkId)
					.append("").append(eventParam).append("").append(fileVersion);
			String stat_sign = sign.toString();

			stat_sign = AesHexCipher.encrypt(stat_sign, keyStr);      // 数据加密

			return sendStat(stat_sign, randomStr, type, STAT_URL);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG, "发送统计日志失败！");
			return false;
		}
	}
}
