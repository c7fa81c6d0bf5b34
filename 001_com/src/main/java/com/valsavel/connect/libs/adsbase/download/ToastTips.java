/*
 * Shows download state for ad tasks as toasts, with every message going through showToast to the
 * task executor. Start shows a fixed text and cancel a computed one. Pause toasts the ad's name,
 * and completion toasts the slot's click URL when the file exists and the URL is not blank.
 * Progress, error and status produce nothing.
 */
package com.valsavel.connect.libs.adsbase.download;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.adsbase.res.AdStrings;
import com.valsavel.connect.libs.listener.DownloadListener;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.net.NetworkUtils;
import com.valsavel.connect.libs.core.util.StorageUtils;
import com.valsavel.connect.libs.core.util.TaskExecutor;

class ToastTips implements DownloadListener {

    /**
     * Package-private so that ToastMessageTask can read it; holds the application context.
     */
    Context             appContext;

    private DownloadTipsManager manager;

    ToastTips(Context context, DownloadTipsManager manager){
        appContext = context.getApplicationContext();
        this.manager = manager;
    }

    /**
     * A failure to post the message is swallowed, so a toast can be lost silently.
     */
    private void showToast(String message) {
        try {
            TaskExecutor.getInstance().post(new ToastMessageTask(this, message));
        } catch (Throwable e) {
        }
    }

    public void onStatus(int status) {
    }

    /**
     * Returns null when there is no manager, task or task name, or when no slot is registered for
     * the name.
     */
    private AdSlot getSlot(DownloadTask task) {
        return manager == null || task == null || task.getName() == null ? null : manager.getSlot(task);
    }

    public void onStart(DownloadTask task) {
        showToast(AdStrings.getStartedText());
    }

    public void onProgress(DownloadTask task, long totalSize, long downloadedSize, int percent, long rate) {
    }

    /**
     * For example, a slot whose click-info name is "Game" gives String.format(toast format,
     * "Game"). An empty name or no slot gives the default toast text.
     */
    public void onPause(DownloadTask task) {
        AdSlot slot = getSlot(task);
        String defaultText = AdStrings.getDefaultToastText();
        String name = "";
        if (slot != null) {
            name = slot.getSource().getClickInfo().getName();
        }
        showToast(name.equals("") ? defaultText : String.format(AdStrings.getToastFormat(), name));
    }

    /**
     * Nothing is shown unless the target file exists. The toast text is then the slot's click URL,
     * skipped when it is missing or only whitespace.
     */
    public void onComplete(DownloadTask task) {
        if (task.getTargetFile() != null && task.getTargetFile().getPath() != null && task.getTargetFile().exists()) {
            String message = null;
            AdSlot slot = getSlot(task);
            if (slot != null) {
                message = slot.getClickUrl();
            }
            if (message != null && !"".equals(message.trim())) {
                showToast(message);
            }
        }
    }

    /**
     * Uses the same message choice as the notification tips: no network, or enough versus not
     * enough space for the total size, with 10 MB assumed when the size is unknown. A failure
     * skips the toast.
     */
    public void onCancel(DownloadTask task) {
        try {
            String message = AdStrings.getNetworkErrorText();
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                long entityLength = task.getTotalSize();
                // 总大小未知时按 10MB 检查剩余空间
                if (entityLength <= 0) {
                    entityLength = 10485760L;
                }
                boolean enoughSpace = StorageUtils.hasEnoughSpace(appContext, entityLength);
                if (enoughSpace) {
                    message = AdStrings.getEnoughSpaceText();
                } else {
                    message = AdStrings.getNotEnoughSpaceText();
                }
            } else {
                message = AdStrings.getNoNetworkText();
            }
            showToast(message);
        } catch (Throwable ignored) {
        }
    }

    public void onError(DownloadTask task) {
    }

}
