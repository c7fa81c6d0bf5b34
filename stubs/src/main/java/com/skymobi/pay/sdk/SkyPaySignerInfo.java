package com.skymobi.pay.sdk;

/** Stand-in for the Skymobi pay SDK's order to sign. */
public class SkyPaySignerInfo {

	public void setMerchantPasswd(String value) {
	}

	public void setMerchantId(String value) {
	}

	public void setAppId(String value) {
	}

	public void setAppName(String value) {
	}

	public void setPayType(String value) {
	}

	public void setPrice(String value) {
	}

	public void setOrderId(String value) {
	}
}
