/*
 * Switches the device between Wi-Fi and mobile data and waits for DeviceInfo.networkType to report
 * the result. Throughout, type "0" is treated as having no usable network, and "1" or "2" as the
 * mobile connection being up. The methods poll with one-second sleeps, so they block the calling
 * thread for up to roughly 19 or 23 seconds. Mobile data is turned on in two ways: a broadcast to
 * the settings widget provider, then a reflective call to setMobileDataEnabled on the object in
 * ConnectivityManager's private mService field.
 */
package com.billing.sdkplus.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkHelper {

    private static final String TAG=NetworkHelper.class.getName();
    
    
    /**
     * The broadcast is sent first, and the reflective call is still tried if it is cancelled. Any
     * reflection failure, such as a missing field or method, is logged and not thrown.
     */
    private static void enableMobileData(final Context context,boolean enabled){
        try{
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory("android.intent.category.ALTERNATIVE");
            intent.setData(Uri.parse("custom:3"));
            try {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Logger.infoMessage(e.toString());
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( 
                        Context.CONNECTIVITY_SERVICE); 
            Class<?> cmClass = Class.forName(connectivityManager.getClass().getName()); 
            Field iConnectivityManagerField = cmClass.getDeclaredField("mService"); 
            iConnectivityManagerField.setAccessible(true); 
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager); 
            Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName()); 
            Method setMobileDataEnabledMethod = iConnectivityManagerClass 
                .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE); 
            setMobileDataEnabledMethod.setAccessible(true); 
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled); 
       }catch(Exception e){
           Logger.info(TAG, e.toString());
       }
    }
    
    
    /**
     * Turns Wi-Fi on only while the network type is "0". The loop breaks when the counter reaches
     * 20, so there are at most 19 one-second waits. The method returns true only if the type is no
     * longer "0" afterwards.
     */
    private static boolean enableWifi(final Context context){
        boolean ret=false;
        Logger.info(TAG, "打开wifi");
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if("0".equals(DeviceInfo.networkType(context))){
            wifiManager.setWifiEnabled(true);
        }
        int i=0;
        Logger.info(TAG,"轮循等待打开wif");
        while("0".equals(DeviceInfo.networkType(context))){
            if(++i==20)
                break;
            try{
                Thread.sleep(1000);
            }catch(InterruptedException e){
                Logger.infoMessage(e.toString());
                // Restores the interrupt flag so that callers can still see the interruption, then
                // stops waiting.
                Thread.currentThread().interrupt();
                break;
            }
        }
        if("0".equals(DeviceInfo.networkType(context))){
            Logger.info(TAG, "wifi网络打不开!");
        }else{
            Logger.info(TAG, "wifi网络已打开!");
            ret=true;
        }
        return ret;
    }
    
    
    /**
     * Returns true only if the final network type is "1" or "2". Wi-Fi is switched off first and
     * polled for at most 4 seconds, because the loop breaks when the counter reaches 5.
     */
    private static boolean switchToMobileNetwork(final Context context) {
        boolean ret=false;
        Logger.info(TAG, "关闭wifi");
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled()){
            Logger.info(TAG, "into wifi enable");
            wifiManager.setWifiEnabled(false);
        }
        int i=0;
        while(wifiManager.isWifiEnabled()){
            if(++i==5)
                break;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.info(TAG, e.toString());
                Thread.currentThread().interrupt();
                break;
            }
        }
        // The mobile-data steps run only when the mobile type is not already reported, which saves
        // the reflection and the wait.
        if(!"1".equals(DeviceInfo.networkType(context))&&
                !"2".equals(DeviceInfo.networkType(context))){
            Logger.info(TAG, "开启移动网络");
            try{
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                intent.addCategory("android.intent.category.ALTERNATIVE");
                intent.setData(Uri.parse("custom:3"));
                try {
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger.infoMessage(e.toString());
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( 
                            Context.CONNECTIVITY_SERVICE); 
                Class<?> cmClass = Class.forName(connectivityManager.getClass().getName()); 
                Field iConnectivityManagerField = cmClass.getDeclaredField("mService"); 
                iConnectivityManagerField.setAccessible(true); 
                Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager); 
                Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName()); 
                Method setMobileDataEnabledMethod = iConnectivityManagerClass 
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE); 
                setMobileDataEnabledMethod.setAccessible(true); 
                setMobileDataEnabledMethod.invoke(iConnectivityManager, true); 
            }catch(Exception e){
                Logger.info(TAG, e.toString());
            }
            // Waits while no network is reported, up to 19 one-second sleeps, and an interrupt
            // ends the wait early.
            int j=0;
            while("0".equals(DeviceInfo.networkType(context))){
                if(++j==20)
                    break;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Logger.info(TAG, e.toString());
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            
        }
        if("1".equals(DeviceInfo.networkType(context))||
                "2".equals(DeviceInfo.networkType(context))){
            Logger.info(TAG, "已关闭WIFI,打开2G，3G");
            ret=true;
        }else{
            Logger.info(TAG, "不能打开2G，3G");
        }
        return ret;
    }

}
