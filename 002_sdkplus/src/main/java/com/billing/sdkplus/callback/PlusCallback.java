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
	 * @param status 数据类型为String 支付结果状态
	 * @param price 数据类型为String 道具价格
	 * @param payCode 数据类型为String 计费点
	 */
	void doPayResult(String status, String price, String payCode);

	/**
	 * 其他支付回调
	 * 
	 * @param status 数据类型为String 支付结果状态
	 * @param price 数据类型为String 道具价格
	 * @param payCode 数据类型为String 计费点
	 */
	void doOtherPayResult(String status, String price, String payCode);

	/**
	 * 检查支付结果回调
	 * 
	 * @param code 数据类型为String 请求支付结果状态
	 * @param goodsId 数据类型为String 商品编号
	 */
	void checkPayResult(String code, String goodsId);

	/**
	 * 通行证帐号校验回调
	 * 
	 * @param status 数据类型为String 返回状态
	 * @param code 数据类型为String 兑换码
	 * @param level 数据类型为String 兑换码等级
	 */
	void verifyResult(String status, String code, String level);

	/**
	 * 悬浮窗加载事件回调
	 * 
	 * @param music 是否打开音乐
	 * @param about 是否显示关于按钮
	 * @param more 是否显示更多游戏按钮
	 * @param giftBag 是否显示礼包按钮
	 * @param mall 是否显示商城按钮
	 */
	void commonWidgetLoadResult(boolean music, boolean about, boolean more, boolean giftBag,
			boolean mall);
}
