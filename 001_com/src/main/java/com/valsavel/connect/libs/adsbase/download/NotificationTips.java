/*
 * Shows download state for ad tasks in the notification area, with one DownloadTip per task name.
 * Each listener callback first checks the global notification-tips switch. getTips then finds the
 * task's ad slot through the manager and reuses or creates the tip, which is told about progress,
 * pause, completion, cancel or error. Cancel picks its message by checking network availability
 * and free space. showNotification is a separate static helper that posts a notification which
 * opens a given app.
 */
package com.valsavel.connect.libs.adsbase.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valsavel.connect.AdManager;
import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.adsbase.res.AdStrings;
import com.valsavel.connect.libs.listener.DownloadListener;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.net.NetworkUtils;
import com.valsavel.connect.libs.core.util.AppLaunchUtil;
import com.valsavel.connect.libs.core.util.AppResolver;
import com.valsavel.connect.libs.core.util.StorageUtils;

import java.util.HashMap;

/**
 * 使用状态栏通知的方式展示下载消息。
 */
class NotificationTips implements DownloadListener {

    /**
     * Tips are cached by task name, so repeated updates for one download drive the same
     * DownloadTip.
     */
    private HashMap<String, DownloadTip> tipsByKey = new HashMap<String, DownloadTip>();

    /**
     * Application context, so this long-lived listener does not keep the caller's context alive.
     */
    private Context                      appContext;

    private DownloadTipsManager          manager;

    NotificationTips(Context context, DownloadTipsManager manager){
        appContext = context.getApplicationContext();
        this.manager = manager;
    }

    /**
     * code is both the PendingIntent request code and the notification id, so a second call with
     * the same code replaces the earlier notification and, through FLAG_UPDATE_CURRENT, its
     * intent. The title falls back to the default title when packageName cannot be resolved, and
     * the icon falls back to star_on when the host app's icon cannot. Any other failure drops the
     * notification silently.
     */
    public static void showNotification(Context context, int code, String packageName) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = AppLaunchUtil.getLaunchIntent(context, packageName);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int iconResId = android.R.drawable.star_on;
            String appName = AdStrings.getDefaultTitle();
            try {
                appName = AppResolver.resolve(context, packageName).getLabel();
            } catch (Throwable ignored) {
            }
            try {
                iconResId = AppResolver.resolve(context, context.getPackageName()).getIconRes();
            } catch (Throwable ignored) {
            }
            Notification notification;
            // From Lollipop on the builder is used; older releases fill the Notification fields
            // directly and call setLatestEventInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Notification.Builder builder = new Notification.Builder(context);
                builder.setAutoCancel(true);
                builder.setWhen(System.currentTimeMillis());
                builder.setTicker(AdStrings.getDownloadingText());
                builder.setSmallIcon(iconResId);
                builder.setContentTitle(appName);
                builder.setContentText(AdStrings.getDownloadingText());
                builder.setContentIntent(pendingIntent);
                notification = builder.build();
            } else {
                notification = new Notification();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.when = System.currentTimeMillis();
                notification.tickerText = AdStrings.getDownloadingText();
                notification.icon = iconResId;
                notification.setLatestEventInfo(context, appName, AdStrings.getDownloadingText(), pendingIntent);
            }
            nm.notify(code, notification);
        } catch (Throwable e) {
        }
    }

    /**
     * Hashes the task key, not the name that the manager keys its maps by. A null task gives 0,
     * and a null key throws.
     */
    public static int getTaskHash(DownloadTask task) {
        return task == null ? 0 : task.getKey().hashCode();
    }

    /**
     * Returns null when there is no manager, task, name or known slot, so no tip is created for
     * tasks never registered through addTask. The first call for a name creates the tip with
     * getTaskHash as its id, and later calls reuse it.
     */
    private DownloadTip getTips(DownloadTask task) {
        DownloadTip tip;
        try {
            if (manager == null || task == null)
                return null;
            String key = task.getName();
            if (key == null)
                return null;
            AdSlot slot = manager.getSlot(task);
            if (slot == null)
                return null;
            if (tipsByKey.containsKey(key)) {
                tip = tipsByKey.get(key);
            } else {
                // If getTaskHash throws here, the catch returns null and nothing is cached.
                tip = new DownloadTip(appContext, slot, getTaskHash(task));
                tipsByKey.put(key, tip);
            }
        } catch (Throwable e) {
            tip = null;
        }
        return tip;
    }

    public void onStatus(int status) {

    }

    public void onStart(DownloadTask task) {

    }

    /**
     * Forwards percent and rate to the task's tip when notification tips are on.
     */
    public void onProgress(DownloadTask task, long totalSize, long downloadedSize, int percent, long rate) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadTip tip = getTips(task);
                if (tip != null) {
                    tip.updateProgress(percent, rate);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void onPause(DownloadTask task) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadTip tip = getTips(task);
                if (tip != null) {
                    tip.showPaused();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Only a download whose target file exists on disk is shown as completed, with that file's
     * path.
     */
    public void onComplete(DownloadTask task) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadTip tip = getTips(task);
                if (tip != null && task.getTargetFile() != null && task.getTargetFile().getPath() != null
                        && task.getTargetFile().exists()) {
                    tip.showCompleted(task.getTargetFile().getPath());
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Cancel becomes a status line. With no network it shows the no-network text, and otherwise
     * whether free space covers the total size. For example, a total size of 0 or -1 is checked as
     * 10485760 bytes, which is 10 × 1024 × 1024.
     */
    public void onCancel(DownloadTask task) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadTip tip = getTips(task);
                if (tip != null) {
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        long entityLength = task.getTotalSize();
                        // 总大小未知时按 10MB 检查剩余空间
                        if (entityLength <= 0) {
                            entityLength = 10485760L;
                        }
                        boolean enoughSpace = StorageUtils.hasEnoughSpace(appContext, entityLength);
                        if (enoughSpace) {
                            tip.showStatus(AdStrings.getEnoughSpaceText());
                        } else {
                            tip.showStatus(AdStrings.getNotEnoughSpaceText());
                        }
                    } else {
                        tip.showStatus(AdStrings.getNoNetworkText());
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * An error shows the network-error text regardless of what failed.
     */
    public void onError(DownloadTask task) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadTip tip = getTips(task);
                if (tip != null) {
                    tip.showMessage(AdStrings.getNetworkErrorText());
                }
            }
        } catch (Throwable e) {
        }
    }

}
