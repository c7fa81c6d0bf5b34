/*
 * Runs purchases through the Commplatform SDK, using an app id and key read from manifest
 * metadata. init configures the platform singleton, and pay relies on that. pay builds a BuyInfo,
 * records it in the local order table before calling UniPay, and removes it again if UniPay
 * returns nonzero. PayProcessCallback and PayCheckCallback receive the later results.
 * checkUnfinishedOrders sends a result query for every order still stored in that table.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.billing.sdkplus.orderdb.OrderDao;
import com.billing.sdkplus.plus.BillingPlus;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BuyInfo;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * 华为支付适配器
 */
public class HuaweiPayAdapter extends BaseChannel {
	static final String TAG = HuaweiPayAdapter.class.getName();

	//查询订单接口
	private void searchPayResult(Context context, BuyInfo info) {
		Commplatform.getInstance().SearchPayResultInfo(info.getSerial(), context, new PayCheckCallback(this, context, info));
	}

	private static byte[] generateSerial() {
		byte[] serialBytes = new byte[48];
		SecureRandom sr = new SecureRandom();
		sr.nextBytes(serialBytes);
		Log.i(TAG, "getSecurityRandom");
		return serialBytes;
	}

	@Override
	public final void init(Activity activity) {
		//初始化过程
		ManifestConfig mc = new ManifestConfig(activity);
		int appId = mc.getHuaWeiAppId();
		String appKey = mc.getHuaWeiAppKey();
		AppInfo appInfo = new AppInfo();
		appInfo.setAppId(appId);// 设置开发者的appid
		appInfo.setAppKey(appKey); // 设置开发者的appkey
		appInfo.setCtx(activity);
		appInfo.setVersionCheckStatus(0);
		Logger.info(TAG, "");
		Commplatform.getInstance().Init(0, appInfo, new InitCallback(this));
	}

	@Override
	public final void pay(Activity activity, final String payCode, final String price) {
		//进行购买
		ManifestConfig manifestConfig = new ManifestConfig(activity);
		//获取需要购买的产品名称
		String propName = manifestConfig.getPropName(payCode);
		BuyInfo buyInfo = new BuyInfo();
		//设置流水号
		buyInfo.setSerial(generateSerial().toString());

		buyInfo.setProductId(payCode);
		buyInfo.setProductName(propName);
		// price arrives in hundredths of the unit and is divided by 100 for these fields: "600"
		// becomes 6.0 for both the current and the original price.
		buyInfo.setProductPrice(Double.parseDouble(price) / 100); // 单位：元
		buyInfo.setProductOrginalPrice(Double.parseDouble(price) / 100);
		buyInfo.setDescription("");
		buyInfo.setCount(1); // 暂只支持单量购买，请传1
		// 流水号
		String serial = buyInfo.getSerial();
		// 提前插入订单表
		OrderDao.insertOrder(activity, buyInfo);
		Logger.info(TAG,
				"进行华为支付,serial:" + buyInfo.getSerial()
						+ ",productId:" + buyInfo.getProductId()
						+ ",productName:" + buyInfo.getProductName()
						+ ",productPrice:" + buyInfo.getProductPrice()
						+ ",amount:" + buyInfo.getCount()
		);
		// 调用 SDK 的 UniPay 接口
		int payResult = Commplatform.getInstance().UniPay(buyInfo, activity, new PayProcessCallback(this, price, payCode, activity, serial));
		// 返回值非0表示调用失败
		if (payResult != 0) {
			// 支付失败
			OrderDao.deleteByOrderId(activity, serial);
			// The row is deleted first so a later checkUnfinishedOrders does not query a payment
			// that never started. The failure is then reported synchronously to the shared
			// BillingPlus.callback with code "1".
			BillingPlus.callback.doPayResult("1", price, payCode);
		}
	}

	@Override
	public final void exit(Context context) {
	}

	/**
	 * 检查所有未完成的订单
	 */
	public final void checkUnfinishedOrders(Activity context) {
		ArrayList<BuyInfo> infos = OrderDao.queryAllOrders(context);
		// A null list and an empty list both lead to the "22" status with an empty payload.
		// Otherwise each stored order gets its own PayCheckCallback carrying that BuyInfo.
		if (infos != null && infos.size() > 0) {
			for (BuyInfo buyInfo : infos) {
				Commplatform.getInstance().SearchPayResultInfo(buyInfo.getSerial(), context, new PayCheckCallback(this, context, buyInfo));
			}
		} else {
			Logger.info(TAG, "check COM_TABLE_NO_ORDER");
			BillingPlus.callback.checkPayResult("22", "");
		}
	}

}
