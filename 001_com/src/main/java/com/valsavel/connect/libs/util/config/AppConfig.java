/*
 * Holds app-wide settings in static fields backed by a preferences store: app key, secret,
 * channel, port, timeout and serial are cached in memory and written through PrefsUtils into the
 * prefsName store, each under its own key and tag. Getters load a value from preferences the first
 * time it is needed and keep it after that. Setters validate the value, cache it and persist it.
 * Except for getPort, the preference-backed methods synchronize on the shared prefsName object, so
 * a cache check and a store write cannot interleave. Version name and code come from the package
 * manager instead, and methods touching either source catch Throwable and log it.
 */
package com.valsavel.connect.libs.util.config;

import android.content.Context;

import com.valsavel.connect.libs.core.platform.PrefsUtils;
import com.valsavel.connect.libs.util.StringUtils;
import com.valsavel.connect.libs.util.StringConstants;
import com.valsavel.connect.libs.base.log.Logger;

/**
 * 用于配置应用号、密钥等信息
 */
public class AppConfig {

    private static String appKey;
    private static String appSecret;
    private static String versionName;
    private static String channel;
    private static String serial;

    private static final String prefsName = StringConstants.getPrefsName();

    private static final String appKeyName = StringConstants.getAppKeyName();        // preferences key

    private static final String appKeyTag = StringConstants.getAppKeyTag();         // preferences tag

    private static final String appSecretName = StringConstants.getAppSecretName();    // preferences key

    private static final String appSecretTag = StringConstants.getAppSecretTag();     // preferences tag

    private static final String channelName = StringConstants.getChannelName();     // preferences key

    private static final String channelTag = StringConstants.getChannelTag();        // preferences tag

    private static final String portName = StringConstants.getPortName();     // preferences key

    private static final String portTag = StringConstants.getPortTag();        // preferences tag

    private static final String timeoutName = StringConstants.getTimeoutName();     // preferences key

    private static final String timeoutTag = StringConstants.getTimeoutTag();        // preferences tag

    private static final String serialName = StringConstants.getSerialName();     // preferences key

    private static final String serialTag = StringConstants.getSerialTag();        // preferences tag

    /**
     * -1 means the code has not been read yet; getVersionCode queries again while the value stays
     * negative.
     */
    private static int versionCode = -1;

    /**
     * -1 means the port has not been loaded; getPort reads preferences only while it is negative.
     */
    private static int port = -1;

    private static int timeout = -1;

    private static boolean debug = false;

    public static String getDefaultKey() {
        return StringConstants.getDefaultAppKey();
    }

    /**
     * 设置app key
     */
    public static void setAppKey(Context context, String value) {
        try {
            // Every synchronized block here locks this same prefsName object, so setters and lazy
            // getters share one monitor.
            synchronized (prefsName) {
                // Null or whitespace-only input is ignored, keeping the previous key both in
                // memory and in the store. Otherwise the trimmed form is cached and saved, e.g. "
                // abc " becomes "abc".
                if ((value != null) && ((value = value.trim()).length() > 0)) {
                    appKey = value;
                    PrefsUtils.put(context, prefsName, appKeyName, value, appKeyTag);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }
    public static void setDebug(boolean value) {
        debug = value;
    }

    public static String getDefaultSecret() {
        return StringConstants.getDefaultAppSecret();
    }

    public static String getAppKey(Context context) {
        try {
            synchronized (prefsName) {
                // Both null and empty trigger a reload, so a null or empty result from the store
                // is retried on the next call.
                if (appKey == null) {
                    appKey = PrefsUtils.get(context, prefsName, appKeyName, appKeyTag, null);
                }
                else if (appKey.length() <= 0) {
                    appKey = PrefsUtils.get(context, prefsName, appKeyName, appKeyTag, null);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return appKey;
    }

    public static void setAppSecret(Context context, String value) {
        try {
            synchronized (prefsName) {
                if ((value != null) && ((value = value.trim()).length() > 0)) {
                    appSecret = value;
                    PrefsUtils.put(context, prefsName, appSecretName, value, appSecretTag);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    public static String getAppSecret(Context context) {
        try {
            synchronized (prefsName) {
                // Unlike getAppKey, only null triggers a load here, so an empty string read from
                // the store stays cached.
                if (appSecret != null) {
                    return appSecret;
                }

                appSecret = PrefsUtils.get(context, prefsName, appSecretName, appSecretTag, null);
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return appSecret;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getChannel(Context context) {
        try {
            synchronized (prefsName) {
                if (channel == null) {
                    channel = PrefsUtils.get(context, prefsName, channelName, channelTag, null);
                } else if (channel.length() <= 0) {
                    channel = PrefsUtils.get(context, prefsName, channelName, channelTag, null);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return channel;
    }

    /**
     * True only when both key and secret are non-null and non-empty. As a side effect it loads
     * both from preferences into the cache.
     */
    public static boolean isConfigured(Context context) {
        boolean configured = false;
        try {
            String appkey = getAppKey(context);
            String secret = getAppSecret(context);
            configured = ((appkey != null) && (appkey.length() > 0)) && ((secret != null)
                    && (secret.length() > 0));
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return configured;
    }

    /**
     * 返回当前版本名字
     */
    public static String getVersionName(Context context) {
        if (versionName == null) {
            try {
                // A null context returns the uncached null, so a later call with a real context
                // still queries the package manager.
                if (context == null) {
                    return versionName;
                }

                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Throwable ex) {
                Logger.logError(ex);
            }
        }
        return versionName;
    }

    /**
     * 返回当前版本号
     */
    public static int getVersionCode(Context context) {
        // While the value is still -1 (or a failed lookup left it there), each call retries the
        // lookup.
        if (versionCode < 0) {
            try {
                if (context == null) {
                    return versionCode;
                }

                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Throwable ex) {
                Logger.logError(ex);
            }
        }
        return versionCode;
    }

    public static void setPort(Context context, int value) {
        try {
            synchronized (prefsName) {
                // Accepted range is 0 to 65535 inclusive; e.g. 70000 only logs a warning and
                // leaves both the cached and the stored port unchanged.
                if (value < 0) {
                    Logger.logWarning(StringConstants.getNegativeValueMessage());
                } else if (value > 65535) {
                    Logger.logWarning(StringConstants.getValueTooLargeMessage());
                } else {
                    port = value;
                    // Saved as a decimal string, which getPort parses back with Integer.parseInt.
                    PrefsUtils.put(context, prefsName, portName, port + "", portTag);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    public static int getPort(Context context) {
        // With nothing stored, the default "0" makes port 0, which is cached because 0 is not
        // negative. A parse failure leaves -1, so the next call tries again.
        if (port < 0) {
            try {
                port = Integer.parseInt(PrefsUtils.get(context, prefsName, portName, portTag, "0"));
            } catch (Throwable ex) {
                Logger.logError(ex);
            }
        }
        return port;
    }

    public static void setTimeout(Context context, int value) {
        try {
            synchronized (prefsName) {
                // Same 0 to 65535 bounds and warning behaviour as setPort.
                if (value < 0) {
                    Logger.logWarning(StringConstants.getNegativeValueMessage());
                } else if (value > 65535) {
                    Logger.logWarning(StringConstants.getValueTooLargeMessage());
                } else {
                    timeout = value;
                    PrefsUtils.put(context, prefsName, timeoutName, timeout + "", timeoutTag);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    public static String getSerial(Context context) {
        try {
            synchronized (prefsName) {
                // Reloads whenever StringUtils.isBlank reports the cached serial blank, not only
                // when it is null.
                if (StringUtils.isBlank(serial)) {
                    serial = PrefsUtils.get(context, prefsName, serialName, serialTag, null);
                }
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return serial;
    }
}
