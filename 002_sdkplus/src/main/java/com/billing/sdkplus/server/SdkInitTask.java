/*
 * Runs the server sdkId lookup on a background thread, then initialises the payment SDK in
 * onPostExecute. The background step encrypts the joined init parameters with a key derived from a
 * fresh random code and posts both. onPostExecute saves "37" or "28" according to the reply's
 * sdk_id. It calls initSdk after a success, a non-zero code, a null result or a JSON error alike.
 */
package com.billing.sdkplus.server;

import android.app.Activity;
import android.os.AsyncTask;

import com.billing.sdkplus.crypto.AesHexCipher;
import com.billing.sdkplus.pay.CarrierPayChannel;
import com.valsavel.connect.libs.core.util.HashUtils;
import com.billing.sdkplus.util.CodeGenerator;
import com.billing.sdkplus.util.HttpUtil;
import com.billing.sdkplus.util.JsonUtil;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 服务器获取当前sdkId异步请求
 * 
 */
public class SdkInitTask extends AsyncTask<String, String, String>
{
	private Activity activity;
	private CarrierPayChannel initCallback;
	private String initParams;
	private final static String TAG = SdkInitTask.class.getName();

	public SdkInitTask(Activity activity, CarrierPayChannel initCallback, String initParams)
	{
		this.activity = activity;
		this.initParams = initParams;
		this.initCallback = initCallback;
	}

	@Override
	protected String doInBackground(String... params)
	{
		// The execute arguments are ignored; all input comes from the constructor fields.
		return requestInit();
	}

	/**
	 * SDK初始参数后台请求
	 * 
	 * @return
	 */
	private String requestInit()
	{
		Logger.debug(TAG, "进行异步初始化支付SDK操作!");
		String result = null;
		try
		{
			String randomCode = CodeGenerator.generateRandomCode();
			// The random code is posted unencrypted as "s" next to the ciphertext. The AES key is
			// derived from its hash by StringUtils.oddChars, and AesHexCipher needs it to encode
			// to 16 bytes.
			String keyCode = HashUtils.hash(randomCode);
			// 逻辑：odd交换
			String key = StringUtils.oddChars(keyCode);
			// encrypt returns null on failure, and that null is still put as "u" and posted.
			String encryptedParams = AesHexCipher.encrypt(initParams, key);

			Map<String, Object> mapParam = new HashMap<String, Object>();
			mapParam.put("u", encryptedParams);
			mapParam.put("s", randomCode);
			Logger.debug(TAG, "服务器初始支付SDK请求!请求参数:" + initParams);
			// Any exception leaves result null, which onPostExecute treats like no network.
			result = HttpUtil.postWithRetry("http://billing.example/?ct=pc_index", mapParam, null);
			Logger.debug(TAG, "服务器初始化支付SDK返回信息:" + result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result)
	{
		try
		{
			super.onPostExecute(result);
			// 无网络时返回结果为空
			if (result == null)
			{
				Logger.debug(TAG, "服务器返回结果为空或请求异常,直接调用默认初始化!");
				initCallback.initSdk(activity);
				return;
			}
			String code = HttpUtil.parseCode(result);
			String data = JsonUtil.getJsonString(result, "data");
			if ("0".equals(code))
			{
				Logger.debug(TAG, "获取信息成功,初始化支付SDK成功!");
				String sdkId = JsonUtil.getJsonString(data, "sdk_id");
				// Only sdk_id "2" maps to "37"; any other value maps to "28".
				if ("2".equals(sdkId)) // MMPAY
				{
					Logger.debug(TAG, "初始化支付SDK为MM SDK,调用MM初始化!");
					PaySdkInitializer.saveSdkId(activity, "37");
				}
				else
				// ANDPAY
				{
					Logger.debug(TAG, "初始化支付SDK为And SDK,调用和游戏初始化!");
					PaySdkInitializer.saveSdkId(activity, "28");
				}
				initCallback.initSdk(activity);
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Logger.debug(TAG, "返回信息解析错误!");
		}
		// Reached for a non-"0" code or a JSON error, so the SDK is initialised with whatever
		// sdkId was stored before.
		Logger.debug(TAG, "请求异常,初始化支付SDK失败,直接调用默认初始化");
		initCallback.initSdk(activity);

	}
}
