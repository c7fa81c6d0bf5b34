package com.billing.sdkplus.callback;

/**
 * SDKPLUS回调接口
 * 
 */
public abstract interface PlusCallback
{
	/**
	 * 逻辑退出回调
	 * 
	 * @param isExit 是否退出
	 */
	void exitResult(boolean isExit);

	/**
	 * 支付回调
	 * 
	 * @param access_token 数据类型为String 登录成功返回值
	 * @param status 数据类型为String 支付结果状态
	 * @param msg 数据类型为String 支付结果消息
	 */
	void doPayResult(String access_token, String status, String msg);

	/**
	 * 其他支付回调
	 * 
	 * @param access_token 数据类型为String 登录成功返回值
	 * @param status 数据类型为String 支付结果状态
	 * @param msg 数据类型为String 支付结果消息
	 */
	void doOtherPayResult(String access_token, String status, String msg);

	/**
	 * 检查支付结果回调
	 * 
	 * @param orderId 数据类型为String 订单号
	 * @param msg 数据类型为String 请求支付结果消息
	 */
	void checkPayResult(String orderId, String msg);

	/**
	 * 通行证帐号校验回调
	 * 
	 * @param access_token 数据类型为String 登录成功返回值
	 * @param status 数据类型为String 返回状态
	 * @param msg 数据类型为String 返回消息
	 */
	void verifyResult(String access_token, String status, String msg);

	/**
	 * 悬浮窗加载事件回调
	 * 
	 * @param loginLoadResult 是否
	 *            loadCommonWidget_performLogin_After
	 * @param performUserCenterResult
	 *            是否loadCommonWidget_performUserCenter_After
	 * @param performOpenServiceResult 是否
	 *            loadCommonWidget_performOpenService_After
	 * @param showingResult 是否
	 *            loadCommonWidget_showing_After
	 * @param dismissResult 是否loadCommonWidget_dismiss_After
	 */
	void commonWidgetLoadResult(boolean loginLoadResult, boolean performUserCenterResult, boolean performOpenServiceResult, boolean showingResult,
			boolean dismissResult);
}
