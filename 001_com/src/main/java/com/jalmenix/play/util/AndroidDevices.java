/*
 * Device helpers that read system state through the application context.
 */
package com.jalmenix.play.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.jalmenix.play.JalmenixApplication;

import java.io.File;
import java.util.ArrayList;

public class AndroidDevices {

    /**
     * Storage roots without duplicates: primary external storage first, then the root of each
     * app-specific external folder.
     */
    public static String[] getMediaDirectories() {
        // Collects the storage roots, with primary external storage first.
        ArrayList<String> list = new ArrayList<String>();
        list.add(Environment.getExternalStorageDirectory().getPath());
        for (File dir : JalmenixApplication.getAppContext().getExternalFilesDirs(null)) {
            // getExternalFilesDirs can hold null entries for storage that is not available. Those
            // entries are skipped.
            if (dir == null)
                continue;
            String path = dir.getPath();
            // Cuts the app-specific folder back to its storage root. For example,
            // "/storage/X/Android/data/p/files" becomes "/storage/X". A path without "/Android/"
            // is kept whole.
            int i = path.indexOf("/Android/");
            if (i > 0)
                path = path.substring(0, i);
            // The contains check drops roots that are already listed, such as the primary storage
            // found again here.
            if (!list.contains(path))
                list.add(path);
        }
        return list.toArray(new String[list.size()]);
    }

    public static boolean isPhone() {
        TelephonyManager manager = (TelephonyManager) JalmenixApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A device reports itself as a phone when it has any telephony radio type.
        return manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
}
