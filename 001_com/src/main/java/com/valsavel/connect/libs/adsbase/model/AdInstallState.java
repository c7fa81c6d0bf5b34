/*
 * Tracks an ad's install status: flags for installed, enabled, updatable and update available,
 * plus a last update time, which AdJsonCodec persists through the setters. Separately,
 * queryPackage asks PackageUtils for the package's info and records whether it exists and its
 * version code. Those two values and the checked flag are not persisted by AdJsonCodec.
 */
package com.valsavel.connect.libs.adsbase.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.valsavel.connect.libs.core.util.PackageUtils;

public class AdInstallState {
    private boolean checked = false;
    private long lastUpdate;
    private boolean exists = false;
    private boolean installed = false;
    private boolean enabled = false;
    private boolean updatable = false;
    private boolean updateAvailable = false;
    /**
     * -1 means no version is known: it is the starting value and is set again when a query finds
     * no package.
     */
    private int versionCode = -1;

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isInstalled() {
        return installed;
    }

    /**
     * Returns true once the lookup completes, whether or not the package is found; it returns
     * false only when the lookup throws, and then exists, versionCode and checked keep their
     * previous values.
     */
    public boolean queryPackage(Context context, String packageName) {
        boolean success = false;
        try {
            PackageInfo info = PackageUtils.getPackageInfo(context, packageName);
            if (info != null) {
                exists = true;
                versionCode = info.versionCode;
            } else {
                exists = false;
                versionCode = -1;
            }
            checked = true;
            success = true;
        } catch (Throwable ignored) {
        }
        return success;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
