/*
 * Logs the UC pay SDK's initialization outcome. Errors are logged as failure and a response of
 * type 100 as success. For type 101, it first sets the response message to "00", then logs a
 * confirmed earlier order. Other types are ignored.
 */
package com.billing.sdkplus.pay;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.billing.sdkplus.util.Logger;

final class UcInitListener
  implements SDKCallbackListener
{
  private UcChannel owner;

  UcInitListener(UcChannel owner)
  {
  }
  
  @Override
  public final void onErrorResponse(SDKError sdkerror)
  {
      Logger.info(UcChannel.logTag, "支付初始化失败!");
  }
  
  @Override
  public final void onSuccessful(int i, Response response)
  {
      if(response.getType() == 100)
      {
    	  Logger.info(UcChannel.logTag, "支付初始化成功!");
      }else if(response.getType() == 101)
      {
    	  response.setMessage("00");
    	  Logger.info(UcChannel.logTag, "历史订单确认成功!");
      }
  }
}
