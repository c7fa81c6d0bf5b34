/*
 * Routes an Android game's billing, exit, lifecycle and statistics calls to one of many payment
 * channels, through a single lazily created instance. The host calls onLoad with the Application
 * first, which stores it, reads platformId and runs the channel's native or pre-init work once.
 * onCreate then stores the global callback and runs initSdk, which saves the game, channel and sdk
 * ids to preferences, picks and initializes the channel, starts MTA and uploads launch statistics.
 * doPay and staticsExtrasEvents read those saved ids back, and every result reaches the game
 * through the static callback. Channel choice follows sdkId and lifecycle branching follows
 * platformId; the chosen channel is cached in sdk for the life of the instance.
 */
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.kuwo.login.KuwoLoginSdk;
import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.paysdk.SDKCore;

import com.billing.sdkplus.callback.PlusCallback;
import com.billing.sdkplus.storage.SharedPrefs;
import com.billing.sdkplus.pay.AgChannel;
import com.billing.sdkplus.pay.BaiduChannel;
import com.billing.sdkplus.pay.BaiduDuokuSdk;
import com.billing.sdkplus.pay.BaseChannel;
import com.billing.sdkplus.pay.CarrierPayChannel;
import com.billing.sdkplus.pay.ChannelRouter;
import com.billing.sdkplus.pay.CmgameChannel;
import com.billing.sdkplus.pay.DefaultChannel;
import com.billing.sdkplus.pay.DianWoSdk;
import com.billing.sdkplus.pay.EgameChannel;
import com.billing.sdkplus.pay.GoogleConvertPayAdapter;
import com.billing.sdkplus.pay.HuaweiPayAdapter;
import com.billing.sdkplus.pay.Joy73Payment;
import com.billing.sdkplus.pay.LeYiFuPayment;
import com.billing.sdkplus.pay.LenovoPayment;
import com.billing.sdkplus.pay.MmChannel;
import com.billing.sdkplus.pay.MmChannelProxy;
import com.billing.sdkplus.pay.MmSanwangSdk;
import com.billing.sdkplus.pay.Sms3KChannel;
import com.billing.sdkplus.pay.ShoumengChannel;
import com.billing.sdkplus.pay.SkyPayAdapter;
import com.billing.sdkplus.pay.SysChannel;
import com.billing.sdkplus.pay.TelecomAiyouxiSanwangSdk;
import com.billing.sdkplus.pay.UcChannel;
import com.billing.sdkplus.pay.UnicomChannel;
import com.billing.sdkplus.pay.UnicomChannelPayment;
import com.billing.sdkplus.pay.UuPayChannel;
import com.billing.sdkplus.pay.XiaomiChannel;
import com.billing.sdkplus.pay.ZyChannel;
import com.billing.sdkplus.stat.MtaEventReporter;
import com.billing.sdkplus.stat.StatUploadTask;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.chinaMobile.MobileAgent;
import com.duoku.platform.single.DKPlatform;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.unicom.dcLoader.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import mobi.shoumeng.sdk.billing.BillingSDK;

public class BillingPlus {

	/**
	 * Log tag passed to every Logger call in this class.
	 */
	static final String TAG = BillingPlus.class.getName();

	// 实例
	private static BillingPlus instance;

	/**
	 * Set only by onCreate; pay, exit, checkPay and widget results all go through it, so those
	 * calls expect onCreate to have run with a non-null callback.
	 */
	public static PlusCallback callback; // 全局回调函数

	/**
	 * Channel chosen by selectSdk; once set it is never replaced, so later calls reuse it whatever
	 * sdkId they pass.
	 */
	BaseChannel sdk; // SDK选择

	/**
	 * Makes onLoad run loadSdkLibraries at most once; it becomes true only after that method
	 * returns normally.
	 */
	private boolean initialized; // 是否已加载

	/**
	 * Read from the manifest in onLoad; lifecycle, exit, moreGame and widget methods branch on it,
	 * and while it is null every branch falls to its default.
	 */
	private String platformId; // 平台标识

	private Application application; // 全局上下文

	/**
	 * Written in initSdk before statistics start, so MTA's install channel sees the manifest
	 * value.
	 */
	private String channelCode; // 渠道标识

	/**
	 * 实例化
	 * 
	 * @return
	 */
	public static BillingPlus getInstance() {
		// Double-checked creation under the class lock; if construction throws, the catch logs and
		// the method returns whatever instance holds, which can be null.
		try {
			if (instance == null) {
				synchronized (BillingPlus.class) {
					if (instance == null) {
						instance = new BillingPlus();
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
	 * 根据sdkId选择SDK并初始化统计和SDK
	 * 
	 * @param activity
	 * @param sdkId
	 */
	private void initWithSdkId(Activity activity, String sdkId) {
		// Picks the channel, configures MTA, records the play-time start and initializes the
		// channel; the MTA failure is caught on its own so channel init still runs.
		Logger.info(TAG, "进行SDK选择和初始化，sdkID=" + sdkId);
		try {
			if (selectSdk(sdkId)) {
				try {
					// 配置MTA统计环境
					ManifestConfig mc = new ManifestConfig(activity);
					/** 数据统计 **/
					String mtaKey = mc.getMtaKey();
					// The install channel takes the channelCode field's current value, which stays
					// null until initSdk has set it.
					StatConfig.setAppKey(mtaKey);
					StatConfig.setInstallChannel(channelCode);
					// 调试时设置为true，发布时设置为false
					StatConfig.setDebugEnable(false);
					// 自动捕获异常
					StatConfig.setAutoExceptionCaught(true);
					StatService.startStatService(activity, mtaKey, "2.0.2");
				} catch (MtaSDkException e) {
					e.printStackTrace();
					Logger.info(TAG, "MTA初始化失败！");
				}
				// Runs even when MTA start threw, because the inner catch covers only the MTA
				// setup.
				MtaEventReporter.reportPlayTimeBegin(activity);
				sdk.init(activity);
				Logger.info(TAG, "初始化成功！");
			} else {
				Logger.info(TAG, "未匹配到SDK，初始化失败！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG, "SDK选择失败！");
		}
	}

	/**
	 * 支付
	 * 
	 * @param activity
	 * @param payCode
	 * @param price
	 * @param sdkId
	 */
	private void doGlobalPay(Activity activity, String payCode, String price,
			String sdkId) {
		try {
			// A null or finishing activity skips the channel and reaches the cancel result "2"
			// below.
			if (null != activity && !activity.isFinishing()) {
				if (selectSdk(sdkId)) {
					// An empty or null price fails at once with result "1" and never reaches the
					// channel; for example, a payCode missing from the manifest yields
					// doPayResult("1", null, payCode).
					if (price == null || price.equals("")) {
						Logger.info(TAG, "道具价格为空，支付失败！");
						// 计费失败回调
						callback.doPayResult("1", price, payCode);
						return;
					} else {
						MtaEventReporter.reportPayRequest(activity, payCode, price);
						// On this path no result is sent from here; the channel's own handling
						// reports the outcome.
						sdk.pay(activity, payCode, price);
						Logger.info(TAG, "开始支付！");
						return;
					}
				} else {
					// Falls through to the shared cancel callback "2"; this happens when sdkId is
					// unknown and no channel was cached earlier.
					Logger.info(TAG, "未匹配到SDK，支付取消！");
				}
			} else {
				Logger.info(TAG, "activity 上下文不存在，支付取消！");
			}
			// 支付取消回调
			callback.doPayResult("2", price, payCode);
		} catch (Exception e) {
			// Anything thrown by the channel or the callback is swallowed here, and no result
			// callback is sent.
			e.printStackTrace();
			Logger.info(TAG, "SDK支付失败！");
		}
	}

	/**
	 * 退出
	 * 
	 * @param activity
	 */
	void handleExit(Activity activity) {
		/** 数据统计 */
		MtaEventReporter.reportPlayTimeEnd(activity);
		// The exit callback runs straight after exit returns, without waiting for any
		// asynchronous work the channel may start.
		sdk.exit(activity);
		// 退出回调
		callback.exitResult(true);
	}

	/**
	 * 根据sdkId选择SDK并实例化SDK
	 * 
	 * @param sdkId
	 * @return 是否选择并实例化SDK成功的标识
	 */
	private boolean selectSdk(String sdkId) {
		// A cached channel wins: if onLoad selected id "6", a later call with id "24" still
		// returns true and keeps XiaomiChannel.
		if (sdk != null) {
			return true;
		}

		// Used only in the log line after a match.
		String sdkName = "";
		// Each recognised id creates a fresh channel object; for example "18" maps to
		// DefaultChannel and "37" to CarrierPayChannel.
		if ("25".equals(sdkId)) {

			/**
			 * 爱游戏
			 */
			sdk = new EgameChannel();
			sdkName = "爱游戏";

		} else if ("21".equals(sdkId)) {

			/**
			 * 点我
			 */
			sdk = new DianWoSdk();
			sdkName = "点我";

		} else if ("23".equals(sdkId)) {

			/**
			 * Joy7
			 */
			sdk = new Joy73Payment();
			sdkName = "Joy7";

		} else if ("13".equals(sdkId)) {

			/**
			 * 乐易付
			 */
			sdk = new LeYiFuPayment();
			sdkName = "乐易付";

		} else if ("22".equals(sdkId)) {

			/**
			 * 联通手机游戏
			 */
			sdk = new UnicomChannelPayment();
			sdkName = "联通手机游戏";

		} else if ("2".equals(sdkId)) {

			/**
			 * MM弱
			 */
			sdk = new MmChannelProxy();
			sdkName = "MM弱";

		} else if ("17".equals(sdkId)) {

			/**
			 * 新银河
			 */
			sdk = new SysChannel();
			sdkName = "新银河";

		} else if ("27".equals(sdkId)) {

			/**
			 * 手盟
			 */
			sdk = new ShoumengChannel();
			sdkName = "手盟";

		} else if ("26".equals(sdkId)) {

			/**
			 * 电信天翼
			 */
			sdk = new Sms3KChannel();
			sdkName = "电信天翼空间";

		} else if ("24".equals(sdkId)) {

			/**
			 * 联通沃商店
			 */
			sdk = new UnicomChannel();
			sdkName = "联通沃商店";

		} else if ("9".equals(sdkId)) {

			/**
			 * 悠悠村
			 */
			sdk = new UuPayChannel();
			sdkName = "悠悠村";

		} else if ("6".equals(sdkId)) {

			/**
			 * 小米
			 */
			sdk = new XiaomiChannel();
			sdkName = "小米";

		} else if ("12".equals(sdkId)) {

			/**
			 * 掌娱
			 */
			sdk = new ZyChannel();
			sdkName = "掌娱";

		} else if ("28".equals(sdkId)) {

			/**
			 * 和游戏
			 */
			sdk = new CmgameChannel();
			sdkName = "和游戏";

		} else if ("16".equals(sdkId)) {

			/**
			 * 古川
			 */
			sdk = new SkyPayAdapter();
			sdkName = "古川";

		} else if ("30".equals(sdkId)) {

			/**
			 * MM三网
			 */
			sdk = new MmSanwangSdk();
			sdkName = "MM三网";

		} else if ("31".equals(sdkId)) {

			/**
			 * 百度多酷
			 */
			sdk = new BaiduDuokuSdk();
			sdkName = "百度多酷";

		} else if ("32".equals(sdkId)) {

			/**
			 * 电信爱游戏三网
			 */
			sdk = new TelecomAiyouxiSanwangSdk();
			sdkName = "电信爱游戏三网";

		} else if ("18".equals(sdkId)) {

			/**
			 * 奇虎
			 */
			sdk = new DefaultChannel();
			sdkName = "奇虎";

		} else if ("1".equals(sdkId)) {

			/**
			 * MM强
			 */
			sdk = new MmChannel();
			sdkName = "MM强";

		} else if ("33".equals(sdkId)) {

			/**
			 * 腾讯AG
			 */
			sdk = new AgChannel();
			sdkName = "腾讯AG";

		} else if ("34".equals(sdkId)) {

			/**
			 * 谷歌
			 */
			sdk = new GoogleConvertPayAdapter();
			sdkName = "谷歌";

		} else if ("35".equals(sdkId)) {

			/**
			 * 百度
			 */
			sdk = new BaiduChannel();
			sdkName = "百度";

		} else if ("36".equals(sdkId)) {

			/**
			 * 和游戏三网
			 */
			sdk = new ChannelRouter();
			sdkName = "和游戏三网";

		} else if ("37".equals(sdkId)) {

			// 四网
			sdk = new CarrierPayChannel();
			sdkName = "四网";

		} else if ("38".equals(sdkId)) {

			// 联想
			sdk = new LenovoPayment();
			sdkName = "联想";

		} else if ("39".equals(sdkId)) {

			// 华为
			sdk = new HuaweiPayAdapter();
			sdkName = "华为";

		} else if ("41".equals(sdkId)) {

			/**
			 * UC
			 */
			sdk = new UcChannel();
			sdkName = "UC";

		} else {

			// Unknown or null ids leave sdk null, so a later call can still try another id.
			return false;
		}
		Logger.info(TAG, sdkName + "SDK实例化");
		return true;
	}

	/**
	 * 装载SDK以及其特定的本地库
	 */
	private void loadSdkLibraries() {
		// Uses the Application context because this runs from onLoad, before any Activity is
		// available.
		ManifestConfig config = new ManifestConfig(application);
		String sdkId = config.getSdkId();

		// Loaded before selection. An UnsatisfiedLinkError is not caught here, so it propagates
		// out of onLoad and initialized stays false.
		if ("28".equals(sdkId)) {

			/**
			 * 和游戏本平台
			 */
			Logger.info(TAG, "和游戏本平台load");
			System.loadLibrary("megjb");
		}

		// The selection made here fixes the channel for all later calls. Each branch below then
		// does Application-level setup for that channel.
		if (selectSdk(sdkId)) {
			if ("24".equals(sdkId)) {

				/**
				 * 联通沃商店
				 */
				Logger.info(TAG, "联通本平台load");
				((UnicomChannel) sdk).initSdk(application);

			} else if ("30".equals(sdkId)) {

				Logger.info(TAG, "MM三网load");
				((MmSanwangSdk) sdk).initUnicom(application);

			} else if ("18".equals(sdkId) || "33".equals(sdkId)
					|| "35".equals(sdkId) || "37".equals(sdkId)) {

				// Ids 18, 33, 35 and 37 share this branch, and each casts the selected channel to
				// CarrierPayChannel.
				Logger.info(TAG, "四网load");
				((CarrierPayChannel) sdk).loadNativeLib(application);

			} else if ("36".equals(sdkId)) {

				Logger.info(TAG, "和游戏三网load");
				((ChannelRouter) sdk).initChannel(application);

			} else if ("6".equals(sdkId)) {
				// The Xiaomi platform is initialized with the app id and key from the manifest
				// before the channel's own initChannel.
				Logger.info(TAG, "小米和游戏三网load");
				// 小米SDK初始化
				MiAppInfo miAppInfo = new MiAppInfo();
				String appId = config.getXiaoMiAppId();
				String appKey = config.getXiaoMiAppKey();
				miAppInfo.setAppId(appId);
				miAppInfo.setAppKey(appKey);
				MiCommplatform.Init(application, miAppInfo);
				((XiaomiChannel) sdk).initChannel(application);
			} else if ("41".equals(sdkId)) {
				// UC only registers its payment environment here; the channel object itself gets
				// no extra setup.
				Logger.info(TAG, "UC四网load");
				// 注册UC支付环境
				SDKCore.registerEnvironment(application);
			}
		}

	}

	/**
	 * 初始化统计
	 * 
	 * @param activity
	 */
	private void initStatistics(Activity activity) {
		// Same MTA setup as in initWithSdkId; a failure is only logged, so callers continue.
		try {
			// 配置MTA统计环境
			ManifestConfig mc = new ManifestConfig(activity);
			/** 数据统计 **/
			String mtaKey = mc.getMtaKey();
			StatConfig.setAppKey(mtaKey);
			StatConfig.setInstallChannel(channelCode);
			// 调试时设置为true，发布时设置为false
			StatConfig.setDebugEnable(false);
			// 自动捕获异常
			StatConfig.setAutoExceptionCaught(true);
			StatService.startStatService(activity, mtaKey, "2.0.2");
		} catch (MtaSDkException e) {
			e.printStackTrace();
			Logger.info(TAG, "MTA初始化失败！");
		}
	}

	/**
	 * SDK初始化
	 * 
	 * @param activity
	 */
	private void initSdk(Activity activity) {
		// Saves the ids, initializes the channel, then sends launch statistics. The inner try
		// keeps a selection or init failure from skipping the statistics.
		try {
			// 初始化共享参数
			new SharedPrefs();
			// 读取AndroidManifest.xml配置信息
			ManifestConfig mc = new ManifestConfig(activity);
			String gameId = mc.getGameId(); // 应用编号
			// Must be set before initStatistics, which hands it to MTA as the install channel.
			channelCode = mc.getChannelId(); // 渠道标识
			String sdkId = mc.getSdkId(); // SDK标识
			Logger.info(TAG, "sdk_id=" + sdkId);
			// 写入应用编号，渠道标识
			SharedPrefs.savePreference(activity, "gameId", gameId,
					"active_type");
			SharedPrefs.savePreference(activity, "channelCode", channelCode,
					"active_type");
			// doPay and staticsExtrasEvents read these three values back from the active_type
			// preferences instead of the manifest.
			SharedPrefs.savePreference(activity, "sdkId", sdkId, "active_type");
			Logger.info(TAG, "进行SDK选择和初始化，sdkID=" + sdkId);
			try {
				if (selectSdk(sdkId)) {
					initStatistics(activity);
					MtaEventReporter.reportPlayTimeBegin(activity);
					sdk.init(activity);
					Logger.info(TAG, "初始化成功！");
				} else {
					Logger.info(TAG, "未匹配到SDK，初始化失败！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.info(TAG, "SDK选择失败！");
			}
			// 获取用户是否第一次启动
			String type = SharedPrefs.getPreference(activity, "type",
					"active_type");
			// First-run detection. With no stored "type", the else branch stores "1" and uploads
			// type "1" (activation); later launches find "1" and upload type "2" (open).
			if ("1".equals(type)) {
				type = "2";
				// 非首次启动统计回调
				Logger.info(TAG, "type=" + type);
				new StatUploadTask(type, gameId, channelCode, "0", "0", "0",
						sdkId, "0", activity).execute();
				// 启动统计
				MtaEventReporter.reportOpen(activity);
			} else {
				SharedPrefs
						.savePreference(activity, "type", "1", "active_type");
				type = "1";
				// 激活统计回调
				Logger.info(TAG, "type=" + type);
				new StatUploadTask(type, gameId, channelCode, "0", "0", "0",
						sdkId, "0", activity).execute();
				// 谷歌转换跟踪激活统计
				String googleTrackId = mc.getGoogleTrackId();
				String googleTrackLabel = mc.getGoogleTrackLabel();
				// The Google conversion is reported only when the tracking id and the label both
				// differ from the empty string.
				if (!"".equals(googleTrackId) && !"".equals(googleTrackLabel)) {
					Logger.info(TAG, "谷歌转换跟踪激活统计");
					AdWordsConversionReporter.reportWithConversionId(activity,
							googleTrackId, googleTrackLabel, "0", true);
				}
				// 激活统计
				MtaEventReporter.reportActivation(activity);
			}
			// 酷我统计
			String appShortName = mc.getAppShortName();
			// The Kuwo entry is sent only when a short app name is configured.
			if (!"".equals(appShortName)) {
				Logger.info(TAG, "酷我统计");
				KuwoLoginSdk.enterGame(activity, appShortName);
			}
		} catch (Exception e) {
			// Catches failures from the preferences, manifest reads and statistics alike; the game
			// gets no callback.
			e.printStackTrace();
			Logger.info(TAG, "初始化失败！");
		}
	}

	// 初始化
	public void onCreate(final Activity activity, PlusCallback callback) {
		// 判断参数
		if (callback == null) {
			// Returning here skips initSdk entirely and leaves any earlier callback in place.
			Logger.info(TAG, "全局回调为空");
			return;
		}
		BillingPlus.callback = callback;
		// 初始化SDK
		initSdk(activity);
		// Platform-specific init runs after the channel is initialized and depends on platformId
		// set in onLoad; without onLoad none of these branches run.
		if ("33".equals(platformId)) {
			// 腾讯初始化
			AgsdkManager.getInstance().init(activity);
		} else if ("35".equals(platformId)) {
			// 百度初始化
			BaiduManager.getInstance().init(activity);
		} else if ("18".equals(platformId)) {
			// 奇虎初始化
			QihooSdkManager.getInstance().init(activity);
		} else if ("41".equals(platformId)) {
			Logger.info(TAG, "UC onCreate");
			// UC生命周期回调
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_CREATE);
		}
	}

	// 加载
	public void onLoad(Application application, boolean isDebuggable) {
		// 设置调试开关
		Logger.setEnabled(isDebuggable);
		// 参数校验
		if (application == null) {
			Logger.info(TAG, "Application实例为空");
			return;
		}
		// The first non-null Application is kept; later calls do not replace it.
		if (this.application == null) {
			this.application = application;
		}

		// platformId is read once and read again only while it is null or empty.
		if (platformId == null || "".equals(platformId)) {
			// 获取平台ID
			platformId = new ManifestConfig(application).getPlatformId();
			Logger.info(TAG, "获取平台ID为" + platformId);
		}
		if (!initialized) {
			loadSdkLibraries();
			// Set only after a normal return, so a failed load is retried on the next onLoad.
			initialized = true;
		}
	}

	// 计费
	public void doPay(Activity activity, String payCode) {
		// Looks up the price by payCode, saves payCode and price for staticsExtrasEvents, uploads
		// a type "3" pay-request record, and then hands off to doGlobalPay. The record is uploaded
		// even when the price is empty.
		try {
			// 初始化共享参数
			new SharedPrefs();
			// 读取AndroidManifest.xml配置信息
			final ManifestConfig mc = new ManifestConfig(activity);
			// 获取道具价格
			String price = mc.getPropPrice(payCode);
			// 计费点写入共享参数
			SharedPrefs.savePreference(activity, "mPaycode", payCode,
					"active_type");
			SharedPrefs.savePreference(activity, "payPrice", price,
					"active_type");
			// 读取信息
			String gameId = SharedPrefs.getPreference(activity, "gameId",
					"active_type");
			String channelCode = SharedPrefs.getPreference(activity,
					"channelCode", "active_type");
			// Written by initSdk; before onCreate has run this value is missing, and unless a
			// channel is already cached, doGlobalPay ends in the cancel result.
			String sdkId = SharedPrefs.getPreference(activity, "sdkId",
					"active_type");
			// payInfo=0统计参数
			String payInfo = "0";
			// 计费请求统计
			new StatUploadTask("3", gameId, channelCode, payCode, price,
					payInfo, sdkId, "0", activity).execute();
			// 全局支付
			doGlobalPay(activity, payCode, price, sdkId);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG, "支付失败！");
		}
	}

	// 计费
	public void doOtherPay(Activity activity, String payCode) {
		// Only platform "18" supports this; every other case, and an empty price, reports "1"
		// through doOtherPayResult. This method has no try, so exceptions reach the caller.
		Logger.info(TAG, "Do Other Pay");
		ManifestConfig mc = new ManifestConfig(activity);
		String price = mc.getPropPrice(payCode);
		if (price == null || "".equals(price)) {
			Logger.info(TAG, "Price is null");
			callback.doOtherPayResult("1", price, payCode);
			return;
		}
		if ("18".equals(platformId)) {
			// The price and payCode go into the callback object so the outcome can be reported
			// with them.
			QihooSdkManager.getInstance().pay(activity, payCode,
					new PayResultCallback(this, price, payCode));
		} else {
			Logger.info(TAG, "Other Platform Pay Other Failed");
			callback.doOtherPayResult("1", price, payCode);
		}
	}

	// 退出
	public void exit(final Activity activity) {
		// 读取配置信息
		final ManifestConfig mc = new ManifestConfig(activity);
		// 获取SDK标识
		String sdkId = mc.getSdkId();
		// Nothing happens, and exitResult is never called, when no channel matches the manifest
		// sdkId.
		if (selectSdk(sdkId)) {
			try {
				// Platforms 28, 35/31, 32 and 18 use their own exit flows. Any other platform
				// shows a non-cancelable dialog in which the positive button "返回" backs out and
				// the negative "确认" confirms.
				if ("28".equals(platformId)) {

					/***** 和游戏退出 *****/

					Logger.info(TAG, "AND Exit");
					((CmgameChannel) sdk).exitGame(activity);

				} else if ("35".equals(platformId) || "31".equals(platformId)) {

					// Both Baidu ids, 35 and 31, use the Duoku exit; BaiduExitCallback gets this
					// instance and the activity.
					DKPlatform.getInstance().bdgameExit(activity,
							new BaiduExitCallback(this, activity));
				} else if ("32".equals(platformId)) {
					EgamePay.exit(activity, new EgameExitCallback(this,
							activity));
				} else if ("18".equals(platformId)) {
					QihooSdkManager.getInstance().exit(activity,
							new QihooExitCallback(this, activity));
				} else {

					/***** 其他平台退出 *****/

					new AlertDialog.Builder(activity).setTitle("确认退出游戏？")
							.setPositiveButton("返回", new OtherExitCancelListener(this))
							.setNegativeButton("确认", new OtherExitConfirmListener(this, activity))
							.setCancelable(false).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(TAG, "退出失败！");
			}
		}

	}

	// 更多游戏
	public void moreGame(Activity activity) {
		// 腾讯更多游戏
		if ("33".equals(platformId)) {
			// Only platforms 33, 28 and 32 open a more-games view; the rest show a toast.
			AgsdkManager.getInstance().openWebView();
		} else if ("28".equals(platformId)) {
			Logger.info(TAG, "And MoreGame");
			// 打开和游戏
			CmgameChannel.showMoreGames(activity);
		} else if ("32".equals(platformId)) {
			Logger.info(TAG, "Egame MoreGame");
			EgamePay.moreGame(activity);
		} else {
			// 不打开更多游戏
			Toast.makeText(activity, "无更多游戏", Toast.LENGTH_LONG).show();
		}
	}

	// 补单
	public void checkPay(final Activity activity) {
		// 获取SDK标识
		final ManifestConfig mc = new ManifestConfig(activity);
		String sdkId = mc.getSdkId();
		// With no matching channel nothing runs, and no checkPay result is sent.
		if (selectSdk(sdkId)) {
			try {
				if ("39".equals(platformId)) {
					// 华为补单
					Logger.info(TAG, "Huawei Check Pay");
					((HuaweiPayAdapter) sdk).checkUnfinishedOrders(activity);
				} else {
					// 其他平台回调失败
					Logger.info(TAG, "Other Check Pay");
					// Platforms other than Huawei report code "22" with an empty string.
					callback.checkPayResult("22", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.info(TAG, "补单失败！");
			}
		}
	}

	// 兑换码验证
	public void verify(final Activity activity) {
		final EditText editText = new EditText(activity);
		// The confirm listener gets the EditText so it can read the entered code; the cancel
		// button and a dismissal each have their own listener.
		new AlertDialog.Builder(activity)
				.setTitle("请输入兑换码")
				.setView(editText)
				.setPositiveButton("兑换", new ExchangeCodeConfirmListener(this, editText, activity))
				.setNegativeButton("取消", new DialogCancelListener(this))
				.setOnCancelListener(new VerifyCancelListener(this)).show();
	}

	/**************** 生命周期 ****************/

	// 销毁
	public void onDestroy(final Activity activity) {
		// UC 生命周期回调
		if ("41".equals(platformId)) {
			// UC receives the destroy event through its lifecycle API rather than a separate call.
			Logger.info(TAG, "UC onDestroy");
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_DESTROY);
		} else if ("33".equals(platformId)) {
			AgsdkManager.getInstance().onDestroy(activity);
		} else if ("35".equals(platformId) || "31".equals(platformId)) {
			// 百度销毁
			Logger.info(TAG, "百度停止悬浮窗");
			DKPlatform.getInstance().stopSuspenstionService(activity);
		} else if ("18".equals(platformId)) {
			// 奇虎销毁
			QihooSdkManager.getInstance().destroy(activity);
		}

	}

	// 开始
	public void onStart(final Activity activity) {
		// UC 生命周期回调
		if ("41".equals(platformId)) {
			Logger.info(TAG, "UC onStart");
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_START);
		}
	}

	// 恢复
	public void onResume(final Activity activity) {
		/** MTA **/
		// 统计游戏时间
		StatService.onResume(activity);
		// 腾讯恢复
		if ("33".equals(platformId)) {
			// Runs after MTA's resume above, which happens for every platform.
			AgsdkManager.getInstance().onResume(activity);
		} else if ("35".equals(platformId) || "31".equals(platformId)) {
			// 百度恢复
			BaiduManager.getInstance().onResume(activity);
		} else if ("1".equals(platformId) || "2".equals(platformId)
				|| "30".equals(platformId)) {
			// MM恢复
			Logger.info(TAG, "MM onResume");
			// The three MM ids 1, 2 and 30 share MobileAgent's resume.
			MobileAgent.onResume(activity);
		} else if ("27".equals(platformId)) {
			// 手盟恢复
			Logger.info(TAG, "手盟onResume");
			BillingSDK.getInstance(activity).onResume(activity);
		} else if ("24".equals(platformId)) {
			// 联通恢复
			Logger.info(TAG, "联通onResume");
			Utils.getInstances().onResume(activity);
		} else if ("41".equals(platformId)) {
			Logger.info(TAG, "UC onResume");
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_RESUME);
		}
	}

	// 暂停
	public void onPause(final Activity activity) {
		/** MTA **/
		// 暂停游戏统计
		StatService.onPause(application);
		// MTA's pause above, and the MM and Unicom pause calls, use the Application stored by
		// onLoad, not the activity passed in.
		if ("1".equals(platformId) || "2".equals(platformId)
				|| "30".equals(platformId)) {
			// MM
			Logger.info(TAG, "MM onPause");
			MobileAgent.onPause(application);
		} else if ("31".equals(platformId) || "35".equals(platformId)) {
			// 百度
			BaiduManager.getInstance().onPause(activity);
		} else if ("24".equals(platformId)) {
			// 联通
			Logger.info(TAG, "联通onPause");
			Utils.getInstances().onPause(application);
		} else if ("41".equals(platformId)) {
			// UC
			Logger.info(TAG, "UC onPause");
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_PAUSE);
		} else if ("33".equals(platformId)) {
			// 腾讯
			AgsdkManager.getInstance().onPause(activity);
		}

	}

	// 停止
	public void onStop(final Activity activity) {
		// UC 生命周期回调
		if ("41".equals(platformId)) {
			// Only UC and Tencent (33) need the stop event.
			Logger.info(TAG, "UC onStop");
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_STOP);
		} else if ("33".equals(platformId)) {
			AgsdkManager.getInstance().onStop(activity);
		}

	}

	// 重新开始
	public void onRestart(final Activity activity) {
		// UC 生命周期回调
		if ("41".equals(platformId)) {
			// Only UC receives restart events.
			Logger.info(TAG, "UC onRestart");
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_RESTART);
		}

	}

	// 新启动
	public void onNewIntent(final Activity activity, Intent intent) {
		// UC 生命周期回调
		if ("41".equals(platformId)) {
			Logger.info(TAG, "UC onNewIntent");
			UCGameSdk.defaultSdk().lifeCycle(activity,
					ActivityLifeCycle.LIFE_ON_NEW_INTENT);
		} else if ("33".equals(platformId)) {
			// Tencent receives the new intent itself rather than the activity.
			AgsdkManager.getInstance().onNewIntent(intent);
		}

	}

	// 统计额外事件
	public void staticsExtrasEvents(Activity activity, String eventId,
			String eventParam) {
		// Sends the custom event to MTA and uploads a type "5" record. That record carries eventId
		// and eventParam along with the payCode and price last saved by doPay.
		try {
			// 初始化共享参数中的信息
			new SharedPrefs();
			String gameId = SharedPrefs.getPreference(activity, "gameId",
					"active_type");
			String channelCode = SharedPrefs.getPreference(activity,
					"channelCode", "active_type");
			String payCode = SharedPrefs.getPreference(activity, "mPaycode",
					"active_type");
			String price = SharedPrefs.getPreference(activity, "payPrice",
					"active_type");
			String sdkId = SharedPrefs.getPreference(activity, "sdkId",
					"active_type");
			Logger.info(TAG, "eventId=" + eventId + ";eventParam="
					+ eventParam);
			// 统计事件
			MtaEventReporter.reportCustomEvent(activity, eventId, eventParam);
			new StatUploadTask("5", gameId, channelCode, payCode, price,
					eventId, sdkId, eventParam, activity).execute();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.info(TAG, "特殊事件统计失败！");
		}
	}

	// 通用控件加载

	public void commonWidgetLoad(Activity activity) {
		// All flags start false; each is switched on below and then passed to
		// commonWidgetLoadResult.
		boolean cm_music = false;
		boolean cm_about = false;
		boolean cm_mall = false;
		boolean cm_giftBag = false;
		boolean cm_more = false;
		// Only platform 28 asks the channel for the music setting; every other platform reports
		// music as on.
		if ("28".equals(platformId)) {
			Logger.info(TAG, "And Music Set");
			// 和游戏的音乐开关
			cm_music = CmgameChannel.isMusicEnabled();
			if (cm_music) {
				Logger.info(TAG, "And Music Open");
			} else {
				Logger.info(TAG, "And Music Close");
			}
		} else {
			cm_music = true;
			Logger.info(TAG, "Other Platform Music Open");
		}
		ManifestConfig manifestConfig = new ManifestConfig(activity);
		// For each widget, a manifest value of "0" hides it and any other value shows it.
		if (manifestConfig.getAboutBtnState().equals("0")) {
			Logger.info(TAG, "About Btn Hide");
		} else {
			cm_about = true;
			Logger.info(TAG, "About Btn Show");
		}
		if (manifestConfig.getMoreBtnState().equals("0")) {
			Logger.info(TAG, "More Btn Hide");
		} else {
			cm_more = true;
			Logger.info(TAG, "More Btn Show");
		}
		if (manifestConfig.getGiftPkgState().equals("0")) {
			Logger.info(TAG, "Gift Pkg Hide");
		} else {
			cm_giftBag = true;
			Logger.info(TAG, "Gift Pkg Show");
		}
		if (manifestConfig.getSellMallState().equals("0")) {
			Logger.info(TAG, "Sell Mall Hide");
		} else {
			cm_mall = true;
			Logger.info(TAG, "Sell Mall Show");
		}
		// The callback's argument order is music, about, more, gift bag, mall, which is
		// not the order the flags are declared in.
		callback.commonWidgetLoadResult(cm_music, cm_about, cm_more,cm_giftBag, cm_mall);
	}

}
