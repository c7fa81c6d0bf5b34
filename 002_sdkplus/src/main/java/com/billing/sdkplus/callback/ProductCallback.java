package com.billing.sdkplus.callback;

import com.billing.sdkplus.entity.UserProfile;

/**
 * 产品查询请求响应回调
 * 
 */
public abstract interface ProductCallback
{
	/**
	 * 产品查询请求成功回调
	 * 
	 * @param userProfile 用户资料对象,请求失败则该对象为null
	 */
	public abstract void onProduct(UserProfile userProfile);
}
