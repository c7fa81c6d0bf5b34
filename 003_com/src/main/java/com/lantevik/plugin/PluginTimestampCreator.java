/*
 * Rebuilds a PluginTimestamp from a Parcel. Reads must match writeToParcel's writes in order and
 * type, or every later field is misread.
 */
package com.lantevik.plugin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PluginTimestamp back in the order of its writeToParcel.
 */
class PluginTimestampCreator implements Parcelable.Creator {
    
    @Override
    public PluginTimestamp createFromParcel(Parcel in) {
        PluginTimestamp result = new PluginTimestamp();
        // The flag travels as an int, with 1 meaning true.
        result.valid = in.readInt() == 1;
        result.apkTimestamp = in.readLong();
        // An entry count comes first, then that many name and timestamp pairs.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            result.fileTimestamps.put(in.readString(), in.readLong());
        }
        return result;
    }
    
    @Override
    public PluginTimestamp[] newArray(int size) {
        return new PluginTimestamp[size];
    }
}
