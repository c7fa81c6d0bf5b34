package com.duoku.platform.single.item;

/** Stand-in for the Baidu (Duoku) SDK's China Mobile game pay data. */
public class DKCMGBData {

	public DKCMGBData() {
	}

	public DKCMGBData(String propId) {
	}
}
