package com.duoku.platform.single.item;

/** Stand-in for the Baidu (Duoku) SDK's item description. */
public class GamePropsInfo {

	public GamePropsInfo(String propId, String price, String title, String userData) {
	}
}
