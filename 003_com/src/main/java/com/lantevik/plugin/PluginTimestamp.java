/*
 * Snapshots the last-modified times of an app's APK file and of each plugin's file, so that later
 * calls can tell whether anything changed since then. The constructor records these times from an
 * ApplicationInfo and a plugin map, and isStale compares the current files against them. The
 * snapshot can be written to a Parcel and exposes a CREATOR.
 */
package com.lantevik.plugin;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PluginTimestamp implements Parcelable {
   boolean valid;
   long apkTimestamp;
   // plugin key -> last modified time of the plugin's file
   HashMap fileTimestamps = new HashMap();

   public PluginTimestamp() {
   }

   /**
    * The values in plugins must be PluginInfo, and writeToParcel later writes each key as a
    * String.
    */
   public PluginTimestamp(boolean valid, ApplicationInfo ai, HashMap plugins) {
      this.valid = valid;
      this.apkTimestamp = (new File(ai.sourceDir)).lastModified();
      Iterator it = plugins.entrySet().iterator();

      while(it.hasNext()) {
         Map.Entry entry = (Map.Entry)it.next();
         PluginInfo info = (PluginInfo)entry.getValue();
         this.fileTimestamps.put(entry.getKey(), (new File(info.getPath())).lastModified());
      }

   }

   public boolean isStale(ApplicationInfo ai, HashMap plugins) {
      if((new File(ai.sourceDir)).lastModified() != this.apkTimestamp) {
         return true;
      } else {
         // The stored map is copied so that removing matched keys leaves it untouched; whatever
         // remains afterwards are plugins that have since gone.
         HashMap oldFileTimestamps = new HashMap(this.fileTimestamps);
         Iterator it = plugins.entrySet().iterator();

         while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            // A key missing from the snapshot means a plugin was added, so the snapshot is stale.
            Long oldTime = (Long)oldFileTimestamps.remove(entry.getKey());
            if(oldTime == null) {
               return true;
            }

            PluginInfo info = (PluginInfo)entry.getValue();
            if(oldTime.longValue() != (new File(info.getPath())).lastModified()) {
               return true;
            }
         }

         // Leftover keys were in the snapshot but are no longer present: a snapshot {a,b} checked
         // against a current {a} leaves b, giving stale.
         return oldFileTimestamps.size() != 0;
      }
   }

   public boolean getValid() {
      return this.valid;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeInt(this.valid?1:0);
      out.writeLong(this.apkTimestamp);
      // The count comes before the key/time pairs so that a reader knows how many pairs follow.
      out.writeInt(this.fileTimestamps.size());
      Iterator it = this.fileTimestamps.entrySet().iterator();

      while(it.hasNext()) {
         Map.Entry entry = (Map.Entry)it.next();
         out.writeString((String)entry.getKey());
         out.writeLong(((Long)entry.getValue()).longValue());
      }

   }

   public static final Parcelable.Creator CREATOR = new PluginTimestampCreator();
}
