/*
 * Tracks ad download tasks and turns their lifecycle events into user tips and ad event reports.
 * addTask stores each ad slot and its cache key under the hash of the display label. The
 * base-class hooks later find them again by hashing the task name, so a task's name must equal
 * that label for any tip or report to see its slot. The constructor registers three built-in
 * listeners (callback, notification, toast), and notifyOthers sends a status code to every other
 * registered listener on the task executor. Pause, completion and error each send ad events, and
 * completion and error also hand the task to a background post-download step.
 */
package com.valsavel.connect.libs.adsbase.download;

import android.content.Context;
import android.util.SparseArray;

import com.valsavel.connect.libs.adsbase.cache.BaseFileCache;
import com.valsavel.connect.libs.adsbase.model.AdDisplay;
import com.valsavel.connect.libs.adsbase.model.AdUnit;
import com.valsavel.connect.libs.adsbase.download.report.event.AdEventReporter;
import com.valsavel.connect.libs.adsbase.js.model.AdCacheKey;
import com.valsavel.connect.libs.adsbase.js.model.AdPayload;
import com.valsavel.connect.libs.adsbase.js.model.AdSlot;
import com.valsavel.connect.libs.util.AsyncRunner;
import com.valsavel.connect.libs.listener.DownloadListener;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.core.util.TaskExecutor;

import java.util.List;

/**
 * 广告下载提示管理器，用来管理广告的下载提示。
 */
public class DownloadTipsManager extends BaseFileCache {

    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static DownloadTipsManager instance;

    /**
     * Ad cache keys by label hash, filled by addTask and read by getExtra and resumeTask.
     */
    private SparseArray                extras            = new SparseArray();

    /**
     * Ad slots by label hash, read by getSlot, which both tip listeners use to find the ad behind
     * a task.
     */
    private SparseArray                slots             = new SparseArray();

    AdDownloadCallback                 taskListener      = new AdDownloadCallback(this);

    NotificationTips notificationListener;

    ToastTips              toastListener;

    /**
     * Registers the three built-in listeners in this order. notifyOthers recognises them through
     * these same fields, so replacing a field after construction would let that listener receive
     * status broadcasts.
     */
    public DownloadTipsManager(Context context){
        super(context);
        addDownloadListener(taskListener);
        notificationListener = new NotificationTips(getContext(), this);
        addDownloadListener(notificationListener);
        toastListener = new ToastTips(getContext(), this);
        addDownloadListener(toastListener);
    }

    /**
     * Only the context of the first call is used; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized DownloadTipsManager getInstance(Context context) {
        if (instance == null)
            instance = new DownloadTipsManager(context);
        return instance;
    }

    /**
     * code is a label hash as stored by addTask. If nothing is stored under it, the callback
     * receives a null slot and extra, and any failure is swallowed.
     */
    public void resumeTask(int code) {
        try {
            AdSlot slot = (AdSlot) slots.get(code);
            AdCacheKey extra = (AdCacheKey) extras.get(code);
            taskListener.reportFinished(slot, extra);
        } catch (Throwable e) {
        }
    }

    /**
     * A later call for a label with the same hash replaces the stored slot, but a null extra
     * leaves any earlier extra under that hash in place. For example, label "A" with a description
     * leads to saveCache("A", desc), and without one to prepareCache("A"). A null slot, source,
     * display or label makes the call do nothing.
     */
    public void addTask(AdSlot slot, AdCacheKey extra) {
        if (slot != null) {
            try {
                AdUnit source = slot.getSource();
                if (source != null) {
                    AdDisplay display = source.getDisplay();
                    if (display != null) {
                        String key = display.getLabel();
                        if (key != null) {
                            // Int hash keys mean two different labels with equal hashCode share
                            // one entry.
                            slots.put(key.hashCode(), slot);
                            if (extra != null) {
                                extras.put(key.hashCode(), extra);
                            }
                            String value = display.getDesc();
                            if (value != null) {
                                saveCache(key, value);
                            } else {
                                prepareCache(key);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    @Deprecated
    @Override
    public boolean prepareCache(String key) {
        return super.prepareCache(key);
    }

    @Override
    protected void onStart(DownloadTask task) {
    }

    /**
     * Each listener other than the three built-in ones gets onStatus(status) as its own executor
     * task. A failed submission for one listener does not stop the loop for the rest.
     */
    public void notifyOthers(int status) {
        try {
            List<DownloadListener> listeners = getListeners();
            if (listeners == null || listeners.isEmpty())
                return;
            for (DownloadListener listener : listeners) {
                if (!listener.equals(notificationListener) && !listener.equals(taskListener) && !listener.equals(toastListener))
                    try {
                        TaskExecutor.getInstance().execute(new ListenerTask(this, listener, status));
                    } catch (Throwable e) {
                    }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onPause(DownloadTask task) {
        // The payload may be null when no valid slot is known, and it is passed to the reporter as
        // is.
        AdPayload adInfo = getTipInfo(task);
        AdEventReporter.sendEvent(getContext(), adInfo, 6);
    }

    @Deprecated
    @Override
    public boolean saveCache(String key, String value) {
        return super.saveCache(key, value);
    }

    @Override
    protected void onComplete(DownloadTask task) {
        // Completion both hands the task to the background post-download step and sends event
        // codes 2 and 7, while an error sends only 7.
        AsyncRunner.runInBackground(new PostDownloadTask(this, task));
        AdPayload adInfo = getTipInfo(task);
        AdEventReporter.sendEvents(getContext(), adInfo, new int[] { 2, 7 });
    }

    @Override
    protected void onCancel(DownloadTask task) {

    }

    @Override
    protected void onError(DownloadTask task) {
        AsyncRunner.runInBackground(new PostDownloadTask(this, task));
        AdPayload adInfo = getTipInfo(task);
        AdEventReporter.sendEvent(getContext(), adInfo, 7);
    }

    /**
     * Uses the same name-hash lookup as getSlot. It returns null for a null task or name, or when
     * nothing is stored.
     */
    AdCacheKey getExtra(DownloadTask task) {
        try {
            return task == null || task.getName() == null ? null : (AdCacheKey) extras.get(task.getName().hashCode());
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns the slot's payload only if it reports itself valid. A missing slot, a null payload
     * (which throws here) or any other failure all yield null.
     */
    public AdPayload getTipInfo(DownloadTask task) {
        try {
            AdSlot slot = getSlot(task);
            return slot != null && slot.getPayload().isValid() ? slot.getPayload() : null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    AdSlot getSlot(DownloadTask task) {
        try {
            return task == null || task.getName() == null ? null : (AdSlot) slots.get(task.getName().hashCode());
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * This hash is the key for slots and extras; a null task or name gives 0.
     */
    int getTaskKey(DownloadTask task) {
        return task == null || task.getName() == null ? 0 : task.getName().hashCode();
    }

}
