/*
 * Turns one UC payment's outcome into a status posted through UcChannel.postResult, keeping the
 * activity, pay code, price and ManifestConfig from the order.
 */
package com.billing.sdkplus.pay;

import android.app.Activity;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;

final class UcPayListener
implements SDKCallbackListener
{
private UcChannel owner;

private Activity activity;
private String payCode;
private String price;
private ManifestConfig configReader;

UcPayListener(UcChannel owner, Activity activity, String payCode, String price, ManifestConfig configReader)
{
  this.owner = owner;
  this.activity = activity;
  this.payCode = payCode;
  this.price = price;
  this.configReader = configReader;
}

@Override
public void onErrorResponse(SDKError sdkerror)
{
  Logger.info(UcChannel.logTag, "支付失败");
  // The failure message joins channel id, operator code and SDK error text with commas, such as
  // "10,3," followed by the error text.
  String msg = this.configReader.getChannelId() + "," + DeviceInfo.networkOperatorType(this.activity) + "," + sdkerror.getMessage();
  this.owner.postResult(this.activity, this.payCode, this.price, "1", msg);
}

@Override
public void onSuccessful(int i, Response response)
{
	// Only a response of type 101 counts as success; it gets message "00" and status "0", while
	// other types post nothing.
	if(response.getType() == 101)
	{
		Logger.info(UcChannel.logTag, "支付成功");
		response.setMessage("00");
	    this.owner.postResult(this.activity, this.payCode, this.price, "0", "");
	}
}
}
