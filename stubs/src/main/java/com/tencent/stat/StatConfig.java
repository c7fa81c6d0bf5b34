// Stand-in for the MTA analytics SDK's settings; only the members the billing SDK calls, all without effect.
package com.tencent.stat;

public class StatConfig {

    public static void setAppKey(String appKey) {
    }

    public static void setInstallChannel(String channel) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean enable) {
    }
}
