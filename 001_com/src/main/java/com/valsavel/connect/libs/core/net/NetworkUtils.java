/*
 * Reports whether a connected network exists and what kind it is. Both answers come from one
 * lookup that treats any failure as no network.
 */
package com.valsavel.connect.libs.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** getNetworkType 对 Wi-Fi 的返回值 */
    public static final int TYPE_WIFI = 100;

    private static NetworkInfo getConnectedNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is known but not connected counts as none.
            return info != null && info.isConnected() ? info : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getConnectedNetwork(context) != null;
    }

    /**
     * 100 为 Wi-Fi，-1 为无网络，其余为 ConnectivityManager 的类型
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getConnectedNetwork(context);
        if (info == null) {
            return -1;
        }
        // Wi-Fi maps to 100 instead of ConnectivityManager.TYPE_WIFI; other types, such as
        // TYPE_MOBILE, are returned unchanged.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : info.getType();
    }
}
