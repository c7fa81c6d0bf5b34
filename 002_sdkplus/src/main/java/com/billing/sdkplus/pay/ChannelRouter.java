/*
 * Chooses one payment channel for setup and for each payment, based on the SIM operator type that
 * DeviceInfo returns. For types "2" and "3" it also checks whether a marker asset is packaged.
 * init and pay apply the same decision table: CmgameChannel serves type "1", type "4", any
 * unmatched value, and types "2" or "3" when their marker is missing. initChannel does the
 * UnicomChannel setup and the native library load, so for type "2" with the marker it is the only
 * place that channel is set up. Channel instances live in fields, so pay reuses what init created
 * when the operator type is unchanged.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.AssetChecker;
import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

public class ChannelRouter extends BaseChannel {
    private static final String TAG = ChannelRouter.class.getName();
    /**
     * These asset names decide whether types "2" and "3" use their own channel or fall back to
     * CmgameChannel.
     */
    private static final String UNICOM_CHANNEL_FILE = "unicom_channel.txt";
    private static final String EGAME_CHANNEL_FILE = "egame_channel.txt";
    private CmgameChannel mobileChannel;
    private UnicomChannel unicomChannel;
    private EgameChannel egameChannel;

    @Override
    public void init(Activity activity) {
        // equals is called on the returned value, so this code assumes networkOperatorType never
        // returns null.
        String netType = DeviceInfo.networkOperatorType(activity);
        if (netType.equals("1")) {
            Logger.info(TAG, "移动卡或移动本平台，调用和游戏的初始化！");
            mobileChannel = new CmgameChannel();
            mobileChannel.initSdk(activity);
            return;
        } else if (netType.equals("2")) {
            // The Unicom SDK is used only when the asset marker file is packaged; on that path
            // init itself initialises nothing because initChannel does the Unicom setup.
            boolean hasMarkerFile = AssetChecker.assetExists(activity,
                    UNICOM_CHANNEL_FILE);
            if (hasMarkerFile) {
                Logger.info(TAG, "联通卡沃商店外放渠道，调用沃商店的初始化！");
                return;
            }
            Logger.info(TAG, "沃商店本平台或沃商店无移动此外放渠道，直接调用和游戏的初始化！");
        } else if (netType.equals("3")) {
            boolean hasMarkerFile = AssetChecker.assetExists(activity,
                    EGAME_CHANNEL_FILE);
            if (hasMarkerFile) {
                Logger.info(TAG, "电信卡爱游戏外放渠道，调用爱游戏的初始化！");
                egameChannel = new EgameChannel();
                egameChannel.initGame(activity);
                return;
            }
            Logger.info(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，直接调用和游戏的初始化！");
        } else if (netType.equals("4")) {
            Logger.info(TAG, "无卡或其它，默认调用和游戏的初始化");
        }
        // Reached for type "4", for unmatched values, and for types "2" and "3" without their
        // marker asset; every early return above skips it.
        mobileChannel = new CmgameChannel();
        mobileChannel.initSdk(activity);
    }

    @Override
    public void pay(Activity activity, String payCode, String price) {
        ManifestConfig config = new ManifestConfig(activity);
        // The operator type is read again at pay time, so a SIM change after init can route to a
        // channel that init never initialised; each branch therefore creates its channel lazily.
        String netType = DeviceInfo.networkOperatorType(activity);
        if (netType.equals("1")) {
            Logger.info(TAG, "移动卡或移动本平台，调用和游戏的支付！");
            if (mobileChannel == null) mobileChannel = new CmgameChannel();
            // Each channel needs its own form of prop id from ManifestConfig: the combination id
            // here, the Wo id for UnicomChannel and the Egame id for EgameChannel. payCode and
            // price pass through unchanged.
            String gamePropId = config.getCombinationAndPropId(payCode);
            mobileChannel.doPay(activity, payCode, gamePropId, price);
            return;
        } else if (netType.equals("2")) {
            boolean hasMarkerFile = AssetChecker.assetExists(activity,
                    UNICOM_CHANNEL_FILE);
            if (hasMarkerFile) {
                Logger.info(TAG, "联通卡沃商店外放渠道，调用沃商店的支付！");
                // 直接调用沃商店的传近参数的支付接口
                if (unicomChannel == null) unicomChannel = new UnicomChannel();
                String woPropId = config.getCombinationWoPropId(payCode);
                unicomChannel.payWithProduct(activity, payCode, price,
                        woPropId);
                return;
            }
            Logger.info(TAG, "沃商店本平台或沃商店无移动此外放渠道，直接调用和游戏的支付！");
        } else if (netType.equals("3")) {
            boolean hasMarkerFile = AssetChecker.assetExists(activity,
                    EGAME_CHANNEL_FILE);
            if (hasMarkerFile) {
                Logger.info(TAG, "电信卡爱游戏外放渠道或白名单和游戏渠道(针对爱游戏本平台或爱游戏无和游戏此外放渠道)，调用爱游戏的支付！");
                // 直接调用爱游戏的传近参数的支付接口
                if (egameChannel == null) egameChannel = new EgameChannel();
                String egamePropId = config.getCombinationEgamePropId(payCode);
                String propName = config.getPropName(payCode);
                egameChannel.payWithAlias(activity, payCode, price, egamePropId);
                return;
            }
            Logger.info(TAG, "爱游戏本平台或爱游戏无移动此外放渠道，直接调用和游戏的支付！");
        } else if (netType.equals("4")) {
            Logger.info(TAG, "无卡或其它，默认调用和游戏的支付");
        }
        // This fallback mirrors the one in init, but a CmgameChannel created here has not had
        // initSdk called on it.
        if (mobileChannel == null) mobileChannel = new CmgameChannel();
        String gamePropId = config.getCombinationAndPropId(payCode);
        mobileChannel.doPay(activity, payCode, gamePropId, price);
    }

    /**
     * exit releases nothing, so channel instances stay referenced by the fields.
     */
    @Override
    public void exit(Context context) {

    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public final void initChannel(Context context) {
        // Type "2" with the marker asset sets up UnicomChannel and returns without reaching the
        // library load at the end. Every other operator type reaches that final load, and types
        // "1" and "4" also pass the load above.
        String netType = DeviceInfo.networkOperatorType(context);
        if ("1".equals(netType) || "4".equals(netType)) {
            System.loadLibrary("megjb");
        }
        if (netType.equals("2")
                && AssetChecker.assetExists(context, UNICOM_CHANNEL_FILE)) {
            Logger.info(TAG, "联通卡沃商店外放渠道，调用沃商店的初始化！");
            unicomChannel = new UnicomChannel();
            unicomChannel.initSdk(context);
            return;
        }
        System.loadLibrary("megjb");
    }
}
