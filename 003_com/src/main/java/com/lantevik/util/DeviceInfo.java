package com.lantevik.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**********************************************
 * Package name: com.lantevik.util
 * Description: device facts and the GG client entry used by the panel.
 **********************************************/
public class DeviceInfo {
    
    /**
     * True when the accelerometer cannot reach the normal shake threshold of 19.
     */
    public static boolean needsGentleShake(Context context) {
        Sensor sensor = ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return sensor != null && sensor.getMaximumRange() <= 19;
    }
    
    /**
     * Starts the GG client named by the system property com.lantevik.plugin.gg, if it is installed.
     */
    public static boolean openIPlay(Context context) {
        String pkg = System.getProperty("com.lantevik.plugin.gg");
        Intent intent = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
