/*
 * Routes carrier billing by the operator code from DeviceInfo ("1" to "4") and by whether
 * unicom_channel.txt or egame_channel.txt exists in the app assets. Code "2" with the Unicom asset
 * goes to UnicomChannel, and code "3" with the Egame asset goes to EgameChannel. Every other case
 * falls through to MmChannel, or to CmgameChannel when PaySdkInitializer's cached SDK id is "28".
 * Sub-channel objects are created on first need and then reused, so init, initSdk and pay share
 * one instance of each.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.server.PaySdkInitializer;
import com.billing.sdkplus.util.AssetChecker;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

public class CarrierPayChannel
		extends BaseChannel {
	private static final String logTag = CarrierPayChannel.class
			.getName();
	/**
	 * Created lazily by whichever of initSdk or pay first needs it, then kept for the life of this
	 * object.
	 */
	private CmgameChannel gameChannel;
	private MmChannel mmChannel;

	private UnicomChannel unicomChannel;

	/**
	 * A new instance replaces this on every init in the Egame-asset case, but pay creates one only
	 * if it is still null.
	 */
	private EgameChannel egameChannel;

	/**
	 * Whether these asset names exist, as checked by AssetChecker, decides if operator "2" and "3"
	 * devices get their own channel instead of the default.
	 */
	private static final String unicomChannelFile = "unicom_channel.txt";

	private static final String egameChannelFile = "egame_channel.txt";

	/**
	 * The MM prop id and quantity come from ManifestConfig for the pay code; the quantity must
	 * parse as an integer, or Integer.valueOf throws NumberFormatException before any order.
	 */
	private void payMm(Activity activity, String payCode,
			ManifestConfig configReader) {
		if (this.mmChannel == null) {
			this.mmChannel = new MmChannel();
		}
		String mmPropId = configReader.getCombinationMmrPropId(payCode);
		int propNum = Integer.valueOf(configReader.getPropNum(payCode))
				.intValue();
		this.mmChannel.orderProduct(activity, mmPropId, propNum);
	}

	private void payGame(Activity activity, String payCode,
			String price, ManifestConfig configReader) {
		if (this.gameChannel == null) {
			this.gameChannel = new CmgameChannel();
		}
		String gamePropId = configReader.getCombinationAndPropId(payCode);
		this.gameChannel.doPay(activity, payCode, gamePropId, price);
	}

	private void initMm(Activity activity) {
		if (this.mmChannel == null) {
			this.mmChannel = new MmChannel();
		}
		this.mmChannel.initSdk(activity);
	}

	private void initGame(Activity activity) {
		if (this.gameChannel == null) {
			this.gameChannel = new CmgameChannel();
		}
		this.gameChannel.initSdk(activity);
	}

	/**
	 * For operator "2" with the Unicom asset, this returns without initializing anything, because
	 * loadNativeLib creates and initializes the UnicomChannel for that case. For "3" with the
	 * Egame asset, only EgameChannel is initialized. Every other code, including values outside
	 * "1" to "4", only logs and then reaches PaySdkInitializer.initPaySdk.
	 */
	@Override
	public void init(Activity activity) {
		String networkOperatorType = DeviceInfo.networkOperatorType(activity);
		if (networkOperatorType.equals("1")) {
			Logger.info(logTag, "移动卡或移动本平台，调用MM或和游戏的初始化！");
		} else if (networkOperatorType.equals("2")) {
			if (AssetChecker.assetExists(activity, unicomChannelFile))
				return;
			Logger.info(logTag, "沃商店本平台或沃商店无移动此外放渠道，直接调用MM或和游戏的初始化！");
		} else if (networkOperatorType.equals("3")) {
			if (AssetChecker.assetExists(activity, egameChannelFile)) {
				Logger.info(logTag, "电信卡爱游戏外放渠道，调用爱游戏的初始化！");
				this.egameChannel = new EgameChannel();
				this.egameChannel.initGame(activity);
				return;
			}
			Logger.info(logTag, "爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用MM或和游戏的初始化！");
		} else if (networkOperatorType.equals("4")) {
			Logger.info(logTag, "无卡或其它，默认调用MM或和游戏的初始化");
		}
		PaySdkInitializer.initPaySdk(this, activity);
	}

	/**
	 * Uses the same operator and asset checks as init. For example, operator "3" with
	 * egame_channel.txt present looks up the Egame prop id and returns after payWithAlias.
	 * Operator "1" matches no special branch and pays through MmChannel, unless the cached SDK id
	 * is "28".
	 */
	@Override
	public void pay(Activity activity, String payCode, String price) {
		ManifestConfig configReader = new ManifestConfig(
				activity);
		String networkOperatorType = DeviceInfo.networkOperatorType(activity);
		if (networkOperatorType.equals("1")) {
			Logger.info(logTag, "移动卡或移动本平台，调用MM或和游戏的支付！");
		} else if (networkOperatorType.equals("2")) {
			if (AssetChecker.assetExists(activity, unicomChannelFile)) {
				Logger.info(logTag, "联通卡沃商店外放渠道，调用沃商店的支付！");
				if (this.unicomChannel == null) {
					this.unicomChannel = new UnicomChannel();
				}
				String woPropId = configReader
						.getCombinationWoPropId(payCode);
				this.unicomChannel.payWithProduct(activity, payCode, price,
						woPropId);
				return;
			}
			Logger.info(logTag, "沃商店本平台或沃商店无移动此外放渠道，直接调用MM的支付！");
		} else if (networkOperatorType.equals("3")) {
			if (AssetChecker.assetExists(activity, egameChannelFile)) {
				Logger.info(logTag, "电信卡爱游戏外放渠道，调用爱游戏的支付！");
				if (this.egameChannel == null) {
					this.egameChannel = new EgameChannel();
				}
				String egamePropId = configReader
						.getCombinationEgamePropId(payCode);
				configReader.getPropName(payCode);
				this.egameChannel.payWithAlias(activity, payCode, price, egamePropId);
				return;
			}
			Logger.info(logTag, "爱游戏本平台或爱游戏无移动此外放渠道，直接调用MM的支付！");
		} else if (networkOperatorType.equals("4")) {
			Logger.info(logTag, "无卡或其它，默认调用MM或和游戏的支付");
		}
		if ("28"
				.equals(PaySdkInitializer.getCachedSdkId(activity))) {
			Logger.info(logTag, "调用和游戏支付");
			if (this.gameChannel == null) {
				this.gameChannel = new CmgameChannel();
			}
			String gamePropId = configReader.getCombinationAndPropId(payCode);
			this.gameChannel.doPay(activity, payCode, gamePropId, price);
		} else {
			Logger.info(logTag, "调用MM支付");
			if (this.mmChannel == null) {
				this.mmChannel = new MmChannel();
			}
			String mmPropId = configReader.getCombinationMmrPropId(payCode);
			int propNum = Integer.valueOf(configReader.getPropNum(payCode)).intValue();
			this.mmChannel.orderProduct(activity, mmPropId, propNum);
		}
	}

	@Override
	public void exit(Context context) {
	}

	/**
	 * Picks CmgameChannel when the cached SDK id is "28" and MmChannel otherwise, reusing any
	 * instance pay already created.
	 */
	public final void initSdk(Activity activity) {
		String cachedSdkId = PaySdkInitializer
				.getCachedSdkId(activity);
		if ("28".equals(cachedSdkId)) {
			Logger.info(logTag, "调用和游戏初始化");
			if (this.gameChannel == null) {
				this.gameChannel = new CmgameChannel();
			}
			this.gameChannel.initSdk(activity);
		} else {
			Logger.info(logTag, "调用MM初始化");
			if (this.mmChannel == null) {
				this.mmChannel = new MmChannel();
			}
			this.mmChannel.initSdk(activity);
		}
	}

	/**
	 * Loads the megjb native library in every case except operator "2" with the Unicom asset; in
	 * that case UnicomChannel is created and its initSdk runs instead.
	 */
	public final void loadNativeLib(Context context) {
		String networkOperatorType = DeviceInfo.networkOperatorType(context);
		if (("1".equals(networkOperatorType))
				|| ("4".equals(networkOperatorType))) {
			System.loadLibrary("megjb");
		}
		if ((networkOperatorType.equals("2"))
				&& (AssetChecker.assetExists(context, unicomChannelFile))) {
			Logger.info(logTag, "联通卡沃商店外放渠道，调用沃商店的初始化！");
			this.unicomChannel = new UnicomChannel();
			this.unicomChannel.initSdk(context);
		} else {
			System.loadLibrary("megjb");
		}
	}
}
