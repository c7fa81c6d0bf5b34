/*
 * Builds a device identifier once in the constructor and also keeps the raw IMEI, Android ID, MAC
 * address and an emulator flag. The ID hashes IMEI + Android ID + MAC + a static salt. When none
 * of the three can be read, it uses a random hash kept in a properties file instead. In both cases
 * characters 7 to 24 of the hash are encoded with CodecUtils, and one check character is appended.
 */
package com.valsavel.connect.libs.util.config;

import android.content.Context;
import android.os.Build;

import com.valsavel.connect.libs.core.codec.CodecUtils;
import com.valsavel.connect.libs.core.codec.HashUtils;
import com.valsavel.connect.libs.core.platform.DeviceUtils;
import com.valsavel.connect.libs.core.platform.EmulatorUtils;
import com.valsavel.connect.libs.util.PropertiesUtils;
import com.valsavel.connect.libs.util.RandomUtils;
import com.valsavel.connect.libs.util.StringConstants;

import java.util.Properties;

/**
 * 获取设备信息
 */
public class DeviceInfo {

    private String deviceId;
    private String imei;
    private String androidId;
    private String macAddress;
    private boolean emulated;
    /**
     * Loaded once with the class and mixed into both hash inputs, so changing it changes every
     * device ID.
     */
    private static String salt;

    static {
        salt = StringConstants.getSalt();
    }

    public DeviceInfo(Context context) {
        imei = "";
        androidId = "";
        macAddress = "";
        emulated = false;

        boolean imeiEmpty;
        boolean androidIdEmpty;
        boolean macEmpty = false;
        boolean useStoredId = false;

        // Either lookup may return null; both are normalised to empty strings so the concatenation
        // below never contains "null".
        imei = DeviceUtils.getImei(context);
        androidId = DeviceUtils.getAndroidId(context);
        if (imei == null) {
            imei = "";
            imeiEmpty = true;
        } else {
            imeiEmpty = imei.length() == 0;
        }
        if (androidId == null) {
            androidId = "";
            androidIdEmpty = true;
        } else {
            androidIdEmpty = androidId.length() == 0;
        }

        // IMEI和Android ID都为空时才读取MAC地址，MAC地址仍为空时改用本地保存的随机标识
        if (imeiEmpty && androidIdEmpty) {
            macAddress = DeviceUtils.getMacAddress(context);
            macEmpty = macAddress == null || macAddress.length() == 0;
        }
        // macEmpty stays false unless the first lookup ran and failed, so the Wi-Fi lookup is a
        // second attempt only.
        if (macEmpty) {
            macAddress = DeviceUtils.getWifiMacAddress(context);
            useStoredId = macAddress == null || macAddress.length() == 0;
        }

        if (useStoredId) {
            // substring(7, 25) keeps 18 characters and needs a hash text at least 25 long.
            deviceId = appendChecksum(CodecUtils.encode(loadOrCreateId(context).substring(7, 25)));
        } else {
            deviceId = appendChecksum(CodecUtils
                    .encode(HashUtils.hash(imei + androidId + macAddress + salt).substring(7, 25)));
        }
        // Set independently of the ID, after it is built.
        emulated = EmulatorUtils.isEmulated(context);
    }

    /**
     * Returns the saved random ID, or creates and saves a new one. If the file can't be read or
     * the hash is null, it falls back to a hash of the device model. The random ID stays stable
     * across runs only when the save succeeds.
     */
    private String loadOrCreateId(Context context) {
        String storedId = null;
        try {
            String preferencesName = StringConstants.getDeviceIdFileName();
            Properties properties = PropertiesUtils.loadProperties(context, preferencesName);
            String fieldName = StringConstants.getDeviceIdKey();
            if (properties.containsKey(fieldName)) {
                storedId = (String) properties.get(fieldName);
            }
            if (storedId == null) {
                // The random int and the current time make every new seed different, which is why
                // the result has to be saved.
                String temp = DeviceUtils.getBrand() + DeviceUtils.getProduct()
                        + RandomUtils.nextInt(Integer.MAX_VALUE) + System.currentTimeMillis()
                        + DeviceUtils.getHardware() + salt;
                storedId = HashUtils.hash(temp);
                if (storedId != null) {
                    try {
                        properties.put(fieldName, storedId);
                        // A failed save is ignored: this run still gets the fresh ID, but the next
                        // run creates another.
                        PropertiesUtils.saveProperties(context, properties, preferencesName);
                    } catch (Throwable e) {
                        //ignore
                    }
                }
            }
            if (storedId == null) {
                storedId = HashUtils.hash(Build.MODEL);
            }
            return storedId;
        } catch (Throwable e) {
            // Any failure while loading the properties also ends here, making the model hash the
            // last resort.
            return HashUtils.hash(Build.MODEL);
        }
    }

    /**
     * Adds one check character. Even positions add the doubled value folded to 6 bits (low 6 bits
     * plus the carry), and odd positions add the value squared. The low 6 bits s of the sum pick
     * the character for 64 - s, or "0" when s is 0. Example: values 40, 3 give 80 → 16 + 1 = 17,
     * plus 9 = 26, so the character for 38 is appended.
     */
    private static String appendChecksum(String id) {
        try {
            long sum = 0;
            for (int i = 0, length = id.length(); i < length; i++) {
                char c = id.charAt(i);
                if (i % 2 == 0) {
                    int val = CodecUtils.charToValue(c) * 2;
                    sum += ((val & 0x3f) + (val >> 6));
                } else {
                    int val = CodecUtils.charToValue(c);
                    sum += val * val;
                }
            }
            sum = (sum & 0x3f);
            if (sum == 0) {
                id += "0";
            } else {
                id += Character.toString(CodecUtils.valueToChar((int) (64 - sum)));
            }
        } catch (Throwable e) {
            //ignore
        }
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public boolean isEmulated() {
        return emulated;
    }

}
