package com.lenovo.paysdk;

/** Stand-in for the Lenovo pay SDK's request. */
public class PayRequest {

	public void addParam(String key, Object value) {
	}

	public void setVipBgImageUI(String image) {
	}

	public void setOKButtonUI(String image, int x, int y) {
	}

	public void setCancelButtonUI(String image, int x, int y) {
	}
}
