/*
 * Builds the two JSON objects that describe the device and the host game. Each call reads fresh
 * values, and gameDir is set by PluginManagerImpl.attach.
 */
package com.ixtatec.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lantevik.plugin.PluginManagerImpl;

import org.json.JSONObject;

import java.io.File;

/**
 * What each request to the plugin server tells about the device and the calling game.
 */
public class TargetInfo {
	/** the plugin manager's folder, app_lantevik */
	public static File gameDir;
	
	static JSONObject getDeviceInfo(Context context) throws Exception {
		JSONObject device = new JSONObject();
		device.put("model", Build.MODEL);
		device.put("brand", Build.BRAND);
		// SDK_INT is stored as a number, the model and brand as strings.
		device.put("sdk", Build.VERSION.SDK_INT);
		device.put("mac", Utilities.getMacAddress(context));
		device.put("gpu", Utilities.getGlRenderer(context, false));
		return device;
	}
	
	static JSONObject getTargetInfo(Context context) throws Exception {
		// Flags 0 are enough, because only the name and version fields are read.
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		JSONObject caller = new JSONObject();
		caller.put("package", info.packageName);
		caller.put("versionName", info.versionName);
		caller.put("versionCode", info.versionCode);
		// Comes from PluginManagerImpl.getVersionCode, which reads the host APK's manifest and
		// gives 0 when the manager has not been attached yet.
		caller.put("pluginVersion", PluginManagerImpl.getVersionCode());
		return caller;
	}
}
