package com.billing.sdkplus.entity;

/**
 *
 * SDK使用到的服务端url
 *
 */
public final class ServerUrls {
	//日志服务端url
	private static String LOG_URL = "http://log.billing-host.example/";
	
	//游戏服务端url
	private static String GAME_API_URL = "http://sdk.billing-host.example/";
	
	//OPEN服务端url
	private static String OPEN_API_URL = "https://openapi.360.cn/";
}
