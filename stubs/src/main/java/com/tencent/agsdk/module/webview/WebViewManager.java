package com.tencent.agsdk.module.webview;

/** Stand-in for the Tencent AG game SDK's web page: opens nothing. */
public class WebViewManager {

	private static WebViewManager instance = new WebViewManager();

	public static WebViewManager getInstance() {
		return instance;
	}

	public void openUrl(String url) {
	}
}
