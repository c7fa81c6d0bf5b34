/*
 * Wraps AGSDKApi behind a lazily created singleton. init sets it up: it calls AGSDKApi.onCreate,
 * installs the crash listener and registers the device for XinGe push with an id and key read from
 * the manifest. The static lifecycle methods forward the activity's onResume, onPause, onStop,
 * onDestroy and onNewIntent to AGSDKApi, so the host activity has to call them from its matching
 * callbacks. The notice and web view helpers also forward straight to the library.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.content.Intent;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.tencent.agsdk.api.AGSDKApi;
import com.tencent.agsdk.module.webview.WebViewManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * AGSDK 插件
 */
public class AgsdkManager {
	private static final String TAG = AgsdkManager.class.getName();
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static AgsdkManager instance;

	public static AgsdkManager getInstance() {
		try {
			if (instance == null) {
				// Locks on BillingPlus.class, the same monitor BaiduManager uses. The second null
				// check stops a thread that waited on the lock from building a second instance.
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new AgsdkManager();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG,
					"");
		}
		return instance;
	}

	/**
	 * 新的 intent 到达时转交给 AGSDK
	 * 
	 * @param intent
	 */
	public static void onNewIntent(Intent intent) {
		Logger.info(TAG,
				"");
		AGSDKApi.onNewIntent(intent);
	}

	/**
	 * 显示 AGSDK 公告
	 * 
	 * @param message
	 */
	private static void showNotice(String message) {
		Logger.info(TAG, "AGSDK show notice");
		AGSDKApi.showNotice(message);
	}
	/**
	 * 打开 AGSDK 网页
	 */
	public static void openWebView(){
		Logger.info(TAG, "");
		WebViewManager.getInstance().openUrl("");
	}

	/**
	 * 通知 AGSDK 游戏恢复运行
	 * 
	 * @param activity
	 */
	public static void onResume(Activity activity) {
		Logger.info(TAG,
				"");
		AGSDKApi.onResume(activity);
	}

	/**
	 * 隐藏 AGSDK 滚动公告
	 */
	private static void hideNotice() {
		Logger.info(TAG, "AGSDK hide notice");
		AGSDKApi.hideScrollNotice();
	}

	/**
	 * 通知 AGSDK 游戏暂停
	 * 
	 * @param activity
	 */
	public static void onPause(Activity activity) {
		Logger.info(TAG,
				"");
		AGSDKApi.onPause(activity);
	}

	/**
	 * 通知 AGSDK 游戏停止
	 * 
	 * @param activity
	 */
	public static void onStop(Activity activity) {
		Logger.info(TAG,
				"");
		AGSDKApi.onStop(activity);
	}

	/**
	 * 通知 AGSDK 游戏销毁
	 * 
	 * @param activity
	 */
	public static void onDestroy(Activity activity) {
		Logger.info(TAG,
				"");
		AGSDKApi.onDestroy(activity);
	}

	/**
	 * 初始化 AGSDK 并注册信鸽推送
	 * 
	 * @param activity
	 */
	public final void init(Activity activity) {

		Logger.info(TAG, "");
		AGSDKApi.onCreate(activity);
		Logger.info(TAG, "");
		// Crash notifications go to AgsdkCrashListener, which only logs them and returns its fixed
		// message.
		AGSDKApi.setListener(new AgsdkCrashListener(this));
		// XinGe
		ManifestConfig config = new ManifestConfig(activity);
		long accessId = config.getAgAccessId();
		String accessKey = config.getAgAccessKey();
		// Only the access id goes into the log; the key is masked.
		Logger.info(TAG, "" + accessId
				+ ",accessKey=***");
		XGPushConfig.setAccessId(activity, accessId);
		XGPushConfig.setAccessKey(activity, accessKey);
		// Registration relies on the id and key set just above, so both setters have to run before
		// registerPush.
		XGPushManager.registerPush(activity);
		Logger.info(TAG, "信鸽设备注册成功");
	}
}
