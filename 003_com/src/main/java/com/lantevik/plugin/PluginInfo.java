/*
 * Builds a plugin description from an APK file on disk. The package manager parses the archive's
 * manifest with its meta-data. init then stores the file's size and modification time and copies
 * meta-data keys into public fields. Each Target/Version key pair becomes a per-target list of
 * inclusive version ranges sorted by start, with "*" meaning every version.
 */
package com.lantevik.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**********************************************
 * Package name: com.lantevik.plugin
 * Description: information from plugin manifest.
 **********************************************/
public class PluginInfo {
    
    /**
     * target versions.
     * these targets struct like following:
     * Target01: GGCore
     * Version01: 1-3, 5, 6, 8
     * Target02: medium
     * Version02: *
     */
    public HashMap targets = new HashMap();
    /**
     * Names from the comma-separated Dependency value, kept exactly as split, including any
     * spaces; duplicates collapse.
     */
    public HashSet dependencies = new HashSet();
    public String entry;
    public CharSequence author;
    public CharSequence description;
    public CharSequence label;
    public String type;
    public PackageInfo packageInfo;
    public long lastModified;
    public long size;
    
    private PluginInfo() {
    }
    
    public PluginInfo(Context context, String sourceDir) {
        this();
        
        PackageManager pm = context.getPackageManager();
        // If the archive cannot be parsed this returns null, and the constructor fails with a
        // NullPointerException on the next line.
        PackageInfo info = pm.getPackageArchiveInfo(sourceDir,
                PackageManager.GET_META_DATA);
        
        // The path is filled in here because getPath, init and later label loading through
        // applicationInfo all read it.
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.publicSourceDir = sourceDir;
        init(info);
    }
    
    public String getPath() {
        return packageInfo.applicationInfo.sourceDir;
    }
    
    private void init(PackageInfo info) {
        packageInfo = info;
        File file = new File(packageInfo.applicationInfo.sourceDir);
        lastModified = file.lastModified();
        size = file.length();
        
        Bundle data = packageInfo.applicationInfo.metaData;
        // Without meta-data, every manifest-derived field stays null and targets and dependencies
        // stay empty.
        if (data != null) {
            readEntry(data);
            readDependencies(data);
            readTargets(data);
            readMetadata(data);
        }
    }
    
    private void readEntry(Bundle data) {
        entry = data.getString("Entry");
    }
    
    private void readDependencies(Bundle data) {
        String content = data.getString("Dependency");
        if (content != null) {
            String[] results = content.split(",");
            if (results != null) {
                for (int i = 0; i < results.length; i++) {
                    dependencies.add(results[i]);
                }
            }
        }
    }
    
    private void readTargets(Bundle data) {
        for(String key : data.keySet()) {
            if (key.startsWith("Target")) {
                String target = data.getString(key);
                // Pairs each TargetNN key with VersionNN by suffix, e.g. Target02 with Version02.
                // The value is read as Object and stringified because a numeric manifest value
                // such as 5 is stored as an integer, not a string.
                Object version = data.get("Version"
                        + key.substring("Target".length()));
                String versions = version != null ? version.toString() : null;
                
                if(TextUtils.isEmpty(target) || TextUtils.isEmpty(versions)) {
                    continue;
                }
                
                List values = new ArrayList();
                if (!versions.equals("*")) {
                    String[] splits = versions.split(",");
                    if (splits == null || splits.length == 0) {
                        continue;
                    }
                    for (int i = 0; i < splits.length; i++) {
                        splits[i] = splits[i].trim();
                        // Example: "1-3, 5" splits into "1-3" and " 5", which after trimming give
                        // ranges {1,3} and {5,5}. Any non-numeric part throws
                        // NumberFormatException out of the constructor.
                        if (splits[i].contains("-")) {
                            String[] ranges = splits[i].split("-");
                            values.add(new int[] {Integer.parseInt(ranges[0]),
                                    Integer.parseInt(ranges[1])});
                        } else {
                            int v = Integer.parseInt(splits[i]);
                            values.add(new int[] {v, v});
                        }
                    }
                    
                    // Sorted by range start, so {5,5},{1,3} becomes {1,3},{5,5}.
                    Collections.sort(values,rangeComparator);
                    if (values.size() == 0) {
                        continue;
                    }
                } else {
                    // "*" is stored as the single range 0 to Integer.MAX_VALUE.
                    values.add(new int[]{0,Integer.MAX_VALUE});
                }
                // A later key naming the same target replaces the earlier list. Bundle key order
                // is unspecified, so which pair wins is not fixed.
                targets.put(target, values);
            }
        }
    }
    
    private void readMetadata(Bundle data) {
        author = data.getString("Author");
        description = data.getString("Description");
        type = data.getString("Type");
        label = data.getString("Label");
    }
    
    /**
     * Shared by all instances; the comparator keeps no state.
     */
    private static Comparator rangeComparator = new VersionRangeComparator();
}
