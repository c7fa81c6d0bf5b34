/*
 * Sends SMS payments through the SkyPayServer SDK. init starts the SDK only when the device
 * reports a subscriber id, and it keeps the SDK's return code in initResult. pay checks that
 * field, so a pay call made before a successful init reports failure without contacting the SDK. A
 * successful pay builds a signed order: merchant credentials and app details from the manifest go
 * into SkyPaySignerInfo and are signed by the SDK. The signed fragment is then joined with fixed
 * fields into one '&'-separated string and passed to startActivityAndPay.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.CodeGenerator;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

/**
 * 接口斯凯付费
 */
public class SkyPayAdapter extends BaseChannel {
	private static final String TAG = SkyPayAdapter.class.getName();
	private PayMessageHandler payHandler;
	private SkyPayServer skyPayServer;
	/**
	 * -1 means the SDK was never initialized, either because init was not called or because no
	 * subscriber id was found. Any value other than 0 blocks pay.
	 */
	private int initResult = -1;

	@Override
	public final void init(Activity activity) {
		//判断sim卡状态
		TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		// Without a subscriber id, payHandler and skyPayServer stay null. That is why pay gates on
		// initResult rather than on those fields.
		if (imsi != null) {//只有当SIM卡准备好的时候，才允许SDK初始化。
			payHandler = new PayMessageHandler(activity);
			skyPayServer = SkyPayServer.getInstance();
			initResult = skyPayServer.init(payHandler);
		}
		if (initResult == 0)
			Logger.info(TAG, "");
		else Logger.info(TAG, "");
	}

	@Override
	public final void pay(Activity activity, final String payCode, final String price) {
		// 调用支付接口
		if (initResult == 0) {
			ManifestConfig mc = new ManifestConfig(activity);
			String payPointNum = mc.getPropId(payCode);
			String orderDesc = mc.getPropDesc(payCode);
			String payMethod = "sms"; // 固定值
			String systemId = "300021";// 固定值
			String gameType = "0";// 固定值
			String channelId = "1_zhiyifu_";// 固定值
			String merchantId = mc.getGuChuanMerchantId(); // 商户编号
			String merchantPwd = mc.getGuChuanMerchantPwd(); // 商户密码
			String appId = mc.getGuChuanAppId(); // 应用id
			String appName = mc.getGuChuanAppName(); // 应用名称
			String payType = "1"; // 动态短信
			// The order id is the string from CodeGenerator.generateRandomCode followed by the
			// milliseconds since boot. For example, a code "ab12" at 53210 ms gives "ab1253210".
			String orderId = CodeGenerator.generateRandomCode() + SystemClock.elapsedRealtime();
			SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();
			signerInfo.setMerchantPasswd(merchantPwd); // your merchant password
			signerInfo.setMerchantId(merchantId);
			signerInfo.setAppId(appId);
			signerInfo.setAppName(appName);
			signerInfo.setPayType(payType);
			signerInfo.setPrice(price);
			signerInfo.setOrderId(orderId);
			// The SDK signs the signer fields and returns a fragment that is spliced in unchanged
			// between gameType and orderDesc.
			String signOrderStr = skyPayServer.getSignOrderString(signerInfo);
			StringBuilder sb = new StringBuilder();
			// Resulting layout:
			// payMethod=sms&systemId=…&channelId=…&payPointNum=<propId>&gameType=0&<signed
			// fragment>&orderDesc=<desc>. String values are appended as they are.
			sb.append("payMethod=").append(payMethod) // 支付方式
					.append("&").append("systemId=").append(systemId) // 系统ID
					.append("&").append("channelId=").append(channelId)
					.append("&").append("payPointNum=").append(payPointNum) // 计费点ID
					.append("&").append("gameType=").append(gameType)
					.append("&").append(signOrderStr)
					.append("&").append("orderDesc=").append(orderDesc);
			// 调用斯凯接口进行付费
			if (skyPayServer.startActivityAndPay(activity, sb.toString()) == 0) {
				Logger.info(TAG, "接口斯凯付费调用成功");
			} else {
				Logger.info(TAG, "");
			}
		} else {
			Logger.info(TAG, "");
			// Without a usable init, the purchase fails at once. The caller gets code "1" through
			// BillingPlus.callback, and the inherited reportPayResult records the same code.
			BillingPlus.callback.doPayResult("1", price, payCode);
			reportPayResult(activity, "1");
		}
	}

	@Override
	public final void exit(Context context) {
	}

	/**
	 * 构造接口斯凯接口需要的参数
	 *
	 * @param price         支付金额
	 * @param payType       支付类型
	 * @param orderDesc     订单描述
	 * @param payPointNum   计费点id
	 * @param merchantId    商户id
	 * @param merchantPwd   商户密码
	 * @param appId         appID
	 * @param appName       app名称
	 * @param payMethod     支付方式
	 * @param systemId      系统id
	 * @param channelId     通道id
	 * @param gameType      游戏类型
	 * @return 支付参数串
	 */
	private String buildPayParams(
			String price, String payType,
			String payPointNum, String orderDesc,
			String merchantId, String merchantPwd,
			String appId, String appName,
			String payMethod, String systemId, String channelId, String gameType) {
		// Builds the same string that pay builds inline, including a fresh order id on every call.
		// It dereferences skyPayServer, so it needs an earlier init that found a subscriber id.
		String orderId = CodeGenerator.generateRandomCode() + SystemClock.elapsedRealtime();
		SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();
		signerInfo.setMerchantPasswd(merchantPwd); // your merchant password
		signerInfo.setMerchantId(merchantId);
		signerInfo.setAppId(appId);
		signerInfo.setAppName(appName);
		signerInfo.setPayType(payType);
		signerInfo.setPrice(price);
		signerInfo.setOrderId(orderId);
		String signOrderStr = skyPayServer.getSignOrderString(signerInfo);
		StringBuilder sb = new StringBuilder();
		sb.append("payMethod=").append(payMethod) // 支付方式
				.append("&").append("systemId=").append(systemId) // 系统ID
				.append("&").append("channelId=").append(channelId)
				.append("&").append("payPointNum=").append(payPointNum) // 计费点ID
				.append("&").append("gameType=").append(gameType)
				.append("&").append(signOrderStr)
				.append("&").append("orderDesc=").append(orderDesc);
		return sb.toString();
	}
}
