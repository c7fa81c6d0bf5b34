/*
 * Holds string keys for game parameters, with one private static field per key.
 */
package com.billing.sdkplus.entity;

/**
 *
 * 游戏参数键名码表
 *
 */
public final class GameParamKeys {
	//类型键名
	private static String TYPE_KEY = "type";
	
	//游戏ID键名
	private static String GAME_ID_KEY = "gameId";
	
	//渠道号键名
	private static String CHANNEL_CODE_KEY = "channelCode";
	
	//支付代码键名
	private static String PAY_CODE_KEY = "mPaycode";
	
	//支付金额键名
	private static String PAY_PRICE_KEY = "payPrice";
	
	//SDK id键名
	private static String SDK_ID_KEY = "sdkId";
	
	//道具id键名
	private static String PROP_ID_KEY = "propId";
	
	//用户资料键名
	private static String USER_INFO_KEY = "userInfo";
	
	//分数键名
	private static String SCORE_KEY = "score";
	
	/**
	 * Holds the same string as SDK_ID_KEY, "sdkId", so both fields name one key.
	 */
	private static String CURRENT_CHANNEL_KEY = "sdkId";
}
