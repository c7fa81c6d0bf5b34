/*
 * Reads device, SIM and network facts through Android system services and returns them as strings,
 * mostly numeric codes or raw values. Most getters wrap the service call in try/catch and fall
 * back to a preset default such as "", "2" or "4", so a missing permission or service gives that
 * default instead of an exception. The screen getters, appVersion and isNetworkConnected do not
 * catch. macAndDeviceId and deviceFingerprint combine the MAC and IMEI readers, and
 * deviceFingerprint also adds the model and hashes the result.
 */
package com.billing.sdkplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.valsavel.connect.libs.core.util.HashUtils;

/**
 * 收集手机的设备信息
 */
public final class DeviceInfo {

    /**
     * 返回空字符串
     *
     * @return String
     */
    public static String placeholder() {
        return "";
    }

    /**
     * 获取系统SDK版本号
     */
    private static String sdkVersion() {
        String version = "";
        try {
            version = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取手机当前型号
     *
     * @return 手机当前型号
     */
    private static String model() {
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 获取手机IMEI
     */
    private static String deviceId(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission this call throws SecurityException, which is caught
            // and leaves the empty string. The call may also return null, and callers then see
            // null rather than "".
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取手机的mac地址
     *
     * @return String
     */
    private static String macAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // getMacAddress may return null, which is passed on as it is; a missing Wi-Fi service
            // makes the chained calls throw, and the catch then leaves "".
            mac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 获取手机屏幕大小
     *
     * @return 手机屏幕大小
     */
    private static String screenSize(Activity activity) {
        String screen = "";
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        // Width comes first, so a 1080 by 1920 portrait screen gives "1080*1920". The values
        // follow the current orientation and are not sorted.
        screen = width + "*" + height;
        return screen;
    }

    /**
     * 获取手机屏幕宽度
     *
     * @return 手机屏幕宽度
     */
    private static int screenWidth(Activity activity) {
        int screenWidth = -1;
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        return screenWidth;
    }

    /**
     * 获取手机屏幕高度
     *
     * @return 手机屏幕高度
     */
    private static int screenHeight(Activity activity) {

        int screenHeight = -1;
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenHeight = metric.heightPixels;
        return screenHeight;
    }

    /**
     * 判断SIM卡是否存在
     *
     * @param context
     * @return 1：可用 2：不可用
     */
    private static String simReady(Context context) {
        String state = "2";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts as available; an absent, locked or unknown SIM gives
            // "2", and so does any exception.
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                state = "1";
            } else {
                state = "2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 获取注册运营商  支持电信、联通、移动
     *
     * @param context
     * @return 1：中国移动 2：中国联通 3：中国电信 4：其他
     */
    public static String networkOperatorType(Context context) {
        String type = "4";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the operator code as a digit string, which is empty when no
            // SIM is ready. An empty string keeps "4", and a null result throws inside the length
            // check, which the catch turns into "4".
            String simOperator = tm.getSimOperator();
            if (simOperator.length() > 0) {
                // Each listed code belongs to exactly one of the three groups; any code not
                // listed, such as another country's operator, falls through to "4".
                if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007") || simOperator.equals("46020")) {
                    // 中国移动
                    type = "1";
                } else if (simOperator.equals("46001") || simOperator.equals("46006")) {
                    // 中国联通
                    type = "2";
                } else if (simOperator.equals("46003") || simOperator.equals("46005") || simOperator.equals("46011")) {
                    // 中国电信
                    type = "3";
                } else {
                    // or other operators
                    type = "4";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return 0无网络;1:2G,2:3G，3:wifi，4:其他
     */
    public static String networkType(Context context) {
        String netType = "4";
        try {
            ConnectivityManager mgrCon = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgrCon.getActiveNetworkInfo();
            // A missing or unavailable active network is reported as "0", before any transport is
            // checked.
            if ((info != null) && info.isAvailable()) {
                // Wi-Fi is tested first, so "3" wins when Wi-Fi and mobile are both connected. On
                // a device without Wi-Fi, getNetworkInfo returns null, and the resulting exception
                // is caught as "4".
                if (mgrCon.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == State.CONNECTED) {
                    // 判断wifi
                    netType = "3";
                } else if (mgrCon.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == State.CONNECTED) {
                    // 判断移动网络
                    switch (info.getSubtype()) {
                        // The subtype comes from the active network. Only these three subtypes map
                        // to "1", and every other subtype, whatever its generation, including
                        // unknown, gives "2".
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = "1";
                            break;
                        default:
                            netType = "2";
                            break;
                    }
                } else {
                    // A network that is active but neither Wi-Fi nor mobile, such as Ethernet,
                    // gives "4".
                    netType = "4";
                }
            } else {
                netType = "0";
            }
        } catch (Exception e) {
            // Any failure is logged and reported as "4", the same value as an unrecognised
            // transport.
            Logger.infoMessage(e.toString());
            netType = "4";
        }
        return netType;
    }

    /**
     * 获取mac地址与IMEI拼接而成的字符串
     *
     * @param context
     * @return mac地址+IMEI，出错时返回空字符串
     */
    public static String macAndDeviceId(Context context) {
        String result = "";
        try {
            // Concatenates the two values with no separator. If either getter returns null, the
            // word "null" appears in the result.
            result = macAddress(context) + deviceId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取手机唯一标识码
     *
     * @param context
     * @return 手机唯一标识码经HashUtils.hash处理后的值
     */
    public static String deviceFingerprint(Context context) {
        String hashedDeviceId = "";
        try {

            // The model, MAC and IMEI are concatenated without separators, and null parts become
            // the text "null" in the input to HashUtils.hash. If anything throws, the empty string
            // is returned.
            String deviceId = model() + macAddress(context) + deviceId(context);
            hashedDeviceId = HashUtils.hash(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashedDeviceId;
    }

    /**
     * 获取App的版本号
     *
     * @param context
     * @return App的版本号
     */
    public static String appVersion(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 asks for basic package info only. The lookup is for the app's own package, and a
        // NameNotFoundException is passed to the caller instead of being caught.
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return pi.versionName;
    }

    /**
     * 获取手机网络是否可用
     * @param context
     * @return true：可用  false：不可用
     */
    public static boolean isNetworkConnected(Context context) {
        // 获取一个ConnectivityManager管理对象，用于查询网络状态
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 无移动网络(如仅wifi的平板)时getNetworkInfo返回null
        NetworkInfo gprsInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device that lacks a transport gets a null state, which never matches the checks below,
        // so no null check is needed later.
        State gprs = gprsInfo == null ? null : gprsInfo.getState();
        State wifi = wifiInfo == null ? null : wifiInfo.getState();

        // CONNECTING counts as connected here, unlike networkType, which requires CONNECTED.
        if (gprs == State.CONNECTED || gprs == State.CONNECTING) {
            //手机的移动网络处于连接状态
            return true;
        } else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
            //wifi的网络处于连接状态
            return true;
        }
        return false;
    }
}
