package com.billing.sdkplus.callback;

import com.billing.sdkplus.entity.UserSession;

/**
 * 订单Post请求响应回调
 * 
 */
public abstract interface OrderCallback
{
	/**
	 * 订单请求成功回调
	 * 
	 * @param order 订单对象,请求失败则该对象为null
	 */
	public abstract void onOrder(UserSession order);
}
