package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.AssetChecker;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

/**
 * Routes init and pay by the carrier code from DeviceInfo.networkOperatorType: 1 mobile, 2 Unicom, 3
 * Telecom, 4 no card or other. Marker files in assets decide whether Unicom or Telecom devices use
 * their own store instead of MM.
 */
public class MmSanwangSdk extends BaseChannel
{
	private static final String TAG = MmSanwangSdk.class.getName();
	private static final String unicomChannelFile = "unicom_channel.txt";// 联通渠道的assets标记文件
	private static final String egameChannelFile = "egame_channel.txt";// 电信爱游戏渠道的assets标记文件
	private MmChannel mmChannel;
	private UnicomChannel unicomChannel;
	private EgameChannel egameChannel;

	@Override
	public void init(Activity activity)
	{
		// Codes other than 1 to 4 skip every branch below and still reach the MM init at the end
		// of the else block.
		String operatorType = DeviceInfo.networkOperatorType(activity);
		if (operatorType.equals("1"))// 本平台为移动渠道(运营商类型：1:移动;2:联通;3:电信;4:无卡或其它)
		{
			Logger.info(TAG, "移动卡或移动本平台，调用MM的初始化！");
			mmChannel = new MmChannel();
			mmChannel.initSdk(activity);
		}
		else
		{
			if (operatorType.equals("2"))// 本平台为联通渠道
			{
				// With the Unicom marker present, nothing is started here and mmChannel stays
				// null. initUnicom has to be called separately for that case.
				if (AssetChecker.assetExists(activity, unicomChannelFile))
				{
					// 联通渠道不在此处初始化MM
					return;
				}
				else
				{
					Logger.info(TAG, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用MM的初始化！");
				}
			}
			else if (operatorType.equals("3"))// 本平台为电信渠道
			{
				if (AssetChecker.assetExists(activity, egameChannelFile))
				{
					Logger.info(TAG, "电信卡爱游戏外放渠道或白名单MM渠道(针对爱游戏本平台或爱游戏无MM此外放渠道)，调用爱游戏的初始化！");
					egameChannel = new EgameChannel();
					egameChannel.initGame(activity);
					return;
				}
				else
				{
					Logger.info(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，非白名单渠道，直接调用MM的初始化！");
				}
			}
			else if (operatorType.equals("4"))
			{
				Logger.info(TAG, "无卡或其它，默认调用MM的初始化");
			}
			// This is reached for codes 2 and 3 without a marker file, for 4, and for any unknown
			// code.
			mmChannel = new MmChannel();
			mmChannel.initSdk(activity);
		}
	}

	@Override
	public void pay(Activity activity, String payCode, String price)
	{
		ManifestConfig config = new ManifestConfig(activity);
		// The carrier code is read again on every payment, so pay may pick a different SDK from
		// the one init started if the reading has changed since.
		String operatorType = DeviceInfo.networkOperatorType(activity);
		if (operatorType.equals("1"))// 本平台为移动渠道(运营商类型：1:移动;2:联通;3:电信;4:无卡或其它)
		{
			Logger.info(TAG, "移动卡或移动本平台，调用MM的支付！");
			// Created lazily so a payment still works when init took a path that never built
			// mmChannel.
			if (mmChannel == null)
				mmChannel = new MmChannel();
			String mmId = config.getCombinationMmrPropId(payCode);
			// Integer.valueOf throws NumberFormatException if the configured count is missing or
			// not numeric.
			int num = Integer.valueOf(config.getPropNum(payCode));
			mmChannel.orderProduct(activity, mmId, num);
		}
		else
		{
			if (operatorType.equals("2"))// 本平台为联通渠道
			{
				if (AssetChecker.assetExists(activity, unicomChannelFile))
				{
					Logger.info(TAG, "联通卡沃商店外放渠道或白名单MM渠道(针对沃商店本平台或沃商店无移动此外放渠道)，调用沃商店的支付！");
					if (unicomChannel == null)
						unicomChannel = new UnicomChannel();
					String id = config.getCombinationWoPropId(payCode);
					unicomChannel.payWithProduct(activity, payCode, price, id);
					return;
				}
				else
				{
					Logger.info(TAG, "沃商店本平台或沃商店无移动此外放渠道，非白名单渠道，直接调用MM的支付！");
				}
			}
			else if (operatorType.equals("3"))// 本平台为电信渠道
			{
				if (AssetChecker.assetExists(activity, egameChannelFile))
				{
					Logger.info(TAG, "电信卡爱游戏外放渠道，调用爱游戏的支付！");
					if (egameChannel == null)
						egameChannel = new EgameChannel();
					String id = config.getCombinationEgamePropId(payCode);
					String propName = config.getPropName(payCode);
					egameChannel.payWithAlias(activity, payCode, price, id);
					return;
				}
				else
				{
					Logger.info(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，直接调用MM的支付！");
				}
			}
			else if (operatorType.equals("4"))
			{
				Logger.info(TAG, "无卡或其它，默认调用MM的支付");
			}
			if (mmChannel == null)
				mmChannel = new MmChannel();
			String mmId = config.getCombinationMmrPropId(payCode);
			int num = Integer.valueOf(config.getPropNum(payCode));
			mmChannel.orderProduct(activity, mmId, num);
		}
	}

	@Override
	public void exit(Context context)
	{
	}

	/**
	 * Only starts the Unicom SDK when the carrier code is 2 and the Unicom marker file exists.
	 * Otherwise it does nothing.
	 */
	public final void initUnicom(Context activity)
	{
		String operatorType = DeviceInfo.networkOperatorType(activity);
		if (operatorType.equals("2"))// 本平台为联通渠道
		{
			if (AssetChecker.assetExists(activity, unicomChannelFile))
			{
				Logger.info(TAG, "联通卡沃商店外放渠道或白名单MM渠道(针对沃商店本平台或沃商店无MM此外放渠道)，调用沃商店的初始化！");
				unicomChannel = new UnicomChannel();
				unicomChannel.initSdk(activity);
			}
		}
	}

}
