/*
 * Connects the billing layer to the Duoku single-player platform. init reads orientation, app id,
 * app key and theme from ManifestConfig and starts DKPlatform in pay mode, with BaiduInitCallback
 * receiving the answer. pay looks up the prop id, price, name and the two carrier pay codes for a
 * payCode, then opens the Duoku pay center; the result reaches BaiduPayCallback later. pay does
 * not check that init has run, and exit does nothing.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.GamePropsInfo;

public class BaiduDuokuSdk extends BaseChannel{

	static final String TAG = BaiduDuokuSdk.class.getName();
	
	@Override
	public final void exit(Context context) {
		
	}

	@Override
    public final void init(Activity activity) {
		BaiduInitCallback callback = new BaiduInitCallback(this,activity);
		Logger.info(TAG, "百度初始化");
		ManifestConfig config = new ManifestConfig(activity);
		// Landscape unless the configured orientation value is exactly "1"; null also means
		// landscape.
		boolean isLandscape = !"1".equals(config.getOrientation());
		String appId = config.getDuoKuMDAppId();
		String appKey = config.getDuoKuMMAppKey();
		int skin = config.getMmTheme();
		
		DKCMMMData mmData = new DKCMMMData(appId, appKey);
		mmData.setSKIN( skin );		

		DKCMGBData gbData = new DKCMGBData();
		
		// The carrier data here is an empty DKCMGBData; only pay fills one, with a prop id.
		DKPlatform.getInstance().init(activity, isLandscape, DKPlatformSettings.SdkMode.SDK_PAY, mmData, gbData, callback);
	}
	
	@Override
    public final void pay(Activity activity, String payCode, String price) {
		ManifestConfig config = new ManifestConfig(activity);
		String gamePropId = config.getPropId(payCode);
		String dkProductPrice = config.getPropPrice(payCode);
		String gameGoodsName = config.getPropName(payCode);
		String appId = config.getDuoKuMDAppId();
		String appKey = config.getDuoKuMMAppKey();
		int skin = config.getMmTheme();
		String dkPaycode = config.getDuoKuMmPropId(payCode);
		String andPropId = config.getDuoKuAndPropId(payCode);
		
		Logger.info(TAG, "百度多酷支付操作！");
		// The configured price must be an integer string after trimming, or pay throws before
		// anything is shown.
		int dkPrice = Integer.valueOf(dkProductPrice.trim());
		String gamePrice = null;
		// Duoku gets a yuan string: under 100 it is "0." plus the tens digit (50 gives "0.5");
		// otherwise remainders are dropped (150 gives "1", 600 gives "6").
		if(dkPrice < 100){
			gamePrice = "0." + (dkPrice/10);
		}else{
			gamePrice = "" + (dkPrice/100);
		}
		
		Logger.info(TAG, "propId=" + gamePropId + ",baiduPrice=" + gamePrice + ",propName=" + gameGoodsName+",mmTheme=" + skin+",mmPropId=" + dkPaycode + ",andPropId=" + andPropId);
		GamePropsInfo gamePropsInfo = new GamePropsInfo(gamePropId, gamePrice, gameGoodsName, "");

		// Built again from the same config values as in init, with the MM pay code added for this
		// prop.
		DKCMMMData mmData = new DKCMMMData(appId, appKey);
		mmData.setSKIN(skin);
		mmData.setPaycode(dkPaycode);
		DKCMGBData gbData = new DKCMGBData(andPropId);
		// The result arrives in BaiduPayCallback, which reports it against price and payCode.
		DKPlatform.getInstance().invokePayCenterActivity(activity, gamePropsInfo,
				null, mmData, gbData, null, new BaiduPayCallback(this,price,payCode,activity));
	}
	
}
