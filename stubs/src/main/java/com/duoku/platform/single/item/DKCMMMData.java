package com.duoku.platform.single.item;

/** Stand-in for the Baidu (Duoku) SDK's MM pay data. */
public class DKCMMMData {

	public DKCMMMData(String appId, String appKey) {
	}

	public void setSKIN(int skin) {
	}

	public void setPaycode(String paycode) {
	}
}
