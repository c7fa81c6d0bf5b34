/*
 * Small device queries: whether an active network is connected, and the root folders of external
 * storage, derived from the app's own external files dirs.
 */
package com.ixtatec.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {
	
	public static boolean isConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}
	
	/** The root of each external storage: the app's external files dirs cut before "/Android/". */
	public static List<File> getExternalStorageDirs(Context context) {
		List<File> roots = new ArrayList<File>();
		for (File dir : context.getExternalFilesDirs(null)) {
			// getExternalFilesDirs gives null entries for storage that is not available, and those
			// are skipped.
			if (dir != null) {
				int end = dir.getPath().indexOf("/Android/");
				// For example, /storage/emulated/0/Android/data/pkg/files becomes
				// /storage/emulated/0. A path without /Android/ is kept whole.
				roots.add(end < 0 ? dir : new File(dir.getPath().substring(0, end)));
			}
		}
		return roots;
	}
}
