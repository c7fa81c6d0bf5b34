package com.android.sys.item;

/** Stand-in for the NewGalaxy pay platform's order. */
public class SysInfo {

	public void setName(String value) {
	}

	public void setOrderno(String value) {
	}

	public void setSmid(String value) {
	}

	public void setPrice(String value) {
	}

	public void setExtraInfo(String value) {
	}
}
