/*
 * Chooses how the carrier payment SDK is initialised and stores the chosen sdkId in shared
 * preferences under the active_type group. initPaySdk calls initSdk directly when offline or for
 * operator types "3" and "2". For any other operator it starts SdkInitTask, which asks the server
 * for the id and then calls initSdk itself.
 */
package com.billing.sdkplus.server;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.pay.CarrierPayChannel;
import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

public class PaySdkInitializer
{
	private final static String TAG = PaySdkInitializer.class.getName();
	private static String INIT_URL = "http://billing.example/?ct=pc_index";

	/**
	 * 读取本地保存的SDKID
	 * 
	 * @param context
	 * @return
	 */
	public static String getCachedSdkId(Context context)
	{
		Logger.debug(TAG, "获取缓存sdkId信息");
		SharedPrefs sp = new SharedPrefs();
		// Returns whatever SharedPrefs yields for the key. The value is written by saveSdkId,
		// which both initPaySdk and SdkInitTask call.
		String sdkId = sp.getPreference(context, "sdkId", "active_type");
		return sdkId;
	}

	/**
	 * 保存sdkId到本地
	 * 
	 * @param context
	 * @param sdkId
	 */
	public static void saveSdkId(Context context, String sdkId)
	{
		Logger.debug(TAG, "保存sdkId信息!");
		SharedPrefs sp = new SharedPrefs();
		sp.savePreference(context, "sdkId", sdkId, "active_type");
	}

	/**
	 * 初始化支付SDK,需要从服务器加载sdkId,计费参数通过u加密串传输
	 * 
	 * @param initCallback 支付sdk初始化回调{@link CarrierPayChannel#initSdk(Activity)}
	 * @param activity 活动窗体
	 */
	public static void initPaySdk(CarrierPayChannel initCallback, Activity activity)
	{
		// A null callback makes the method do nothing, not even save the default id.
		if (initCallback != null)
		{
			ManifestConfig config = new ManifestConfig(activity);
			// When the manifest's default operator is "0", "28" is saved before any network check.
			// The direct-init paths below keep that id, while the server path may overwrite it.
			if ("0".equals(config.getDefaultOper()))
			{
				PaySdkInitializer.saveSdkId(activity, "28");
			}

			if (!DeviceInfo.isNetworkConnected(activity))
			{
				Logger.debug(TAG, "网络未连接,直接调用默认默认SDK");
				initCallback.initSdk(activity);
			}
			else
			{
				String netWorkOper = DeviceInfo.networkOperatorType(activity);
				if (netWorkOper.equals("3") || netWorkOper.equals("2"))
				{
					Logger.debug(TAG, "电信或联通直接调用默认SDK");
					initCallback.initSdk(activity);
				}
				else
				{

					String gameId = config.getGameId();
					String channelId = config.getChannelId();
					// Joined with pipes; for example, game 10, channel 5 and operator 1 give
					// "10|5|1". SdkInitTask encrypts this string before sending it.
					String initParam = gameId + "|" + channelId + "|" + netWorkOper;
					Logger.debug(TAG, "开始进行初始化支付SDK操作");
					new SdkInitTask(activity, initCallback, initParam).execute();
				}
			}
		}
	}

}
