/*
 * Singleton that completes image shares ShareDispatcher deferred while their image downloads.
 * Before a load starts, the dispatcher stores the ad and a progress dialog under the image URL's
 * hash and the request code under the ad id's hash. As the cache's ImageListener, this class later
 * gets the result, sends the share and cancels the dialog. Cancelling, whether by the user or
 * here, runs DialogCancelListener, which removes all three entries, so a later callback for that
 * URL finds nothing. init must run before a callback, since its context is used for toasts and
 * sends.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.valsavel.connect.libs.adsbase.res.TextResources;
import com.valsavel.connect.libs.listener.ImageListener;
import com.valsavel.connect.libs.util.StringUtils;

public class ShareManager implements ImageListener {

    /**
     * AdInfo SparseArray，key为分享图片地址的hashcode
     * 
     * @category [wechat]
     */
    SparseArray<AdInfo>                         shareInfos;
    /**
     * ProgressDialog SparseArray，key为分享图片地址的hashcode
     * 
     * @category [wechat]
     */
    SparseArray<ProgressDialog>                 progressDialogs;
    /**
     * 微信类型请求码SparseIntArray，key为该类转发时id的hashcode，value为微信API中的请求码
     * 
     * @category [wechat]
     */
    SparseIntArray                              requestCodes;

    /**
     * Created lazily under the class lock in getInstance and shared by every share request in the
     * process.
     */
    private static ShareManager                 instance;
    private Context                             context;

    private ShareManager() {
        shareInfos = new SparseArray<AdInfo>();
        progressDialogs = new SparseArray<ProgressDialog>();
        requestCodes = new SparseIntArray();
    }

    public synchronized static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void init(final Context context) {
        // Keeps the application context, not the caller's, so the long-lived singleton does not
        // hold an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 设置shareInfo
     * 
     * @category [wechat]
     * @param key
     * @param info
     */
    public void putShareInfo(final String key, final AdInfo info) {
        // Blank keys and null infos are ignored. A second info for the same URL replaces the
        // first, because both map to one hash.
        if (!StringUtils.isBlank(key) && info != null) {
            shareInfos.put(key.hashCode(), info);
        }
    }

    /**
     * 设置微信API请求码
     * 
     * @category [wechat]
     * @param key
     * @param requestCode
     */
    public void putRequestCode(final String key, final int requestCode) {
        if (!StringUtils.isBlank(key)) {
            requestCodes.put(key.hashCode(), requestCode);
        }
    }

    /**
     * 弹出拦截式的进度条对话框
     * 
     * @category [wechat]
     * @param activity
     * @param infoKey
     * @param codeKey
     */
    public void showProgress(Activity activity, final String infoKey, final String codeKey) {
        // Returns without a dialog when any argument is missing. The stored entries then stay
        // until an image callback arrives.
        if (activity == null || StringUtils.isBlank(infoKey) || StringUtils.isBlank(codeKey)) {
            return;
        }
        try {
            int infoKeyCode = infoKey.hashCode();
            int codeKeyCode = codeKey.hashCode();
            ProgressDialog progressDialog = progressDialogs.get(infoKeyCode);
            // A second request for the same image URL re-shows the existing dialog rather than
            // stacking another one.
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
            else {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(TextResources.getLoadingText());
                progressDialog
                        .setIcon(android.R.drawable.progress_indeterminate_horizontal);
                // The cancel listener captures both hash codes now, so it later clears the entries
                // under exactly these keys.
                progressDialog
                        .setOnCancelListener(new DialogCancelListener(this, infoKeyCode,
                                codeKeyCode));
                progressDialog.show();
                progressDialogs.put(infoKeyCode, progressDialog);
            }
        }
        catch (Exception ignore) {
        }
    }

    /*
     * ImageListener 接口实现
     */
    @Override
    public void onImage(String key) {
        // A key without a bitmap is routed to onBitmap with null. That takes the failure branch,
        // so the pending share shows the retry toast and its dialog closes.
        onBitmap(key, null);
    }

    @Override
    public void onBitmap(String key, Bitmap bitmap) {
        int keyHash = key.hashCode();
        AdInfo info = shareInfos.get(keyHash);
        if (info != null) {
            // The request code is stored under the ad id, not the URL, so it is looked up through
            // info.adId. A result of -1 means none is stored and nothing is sent.
            int requestCode = requestCodes.get(info.adId.hashCode(), -1);
            if (requestCode != -1) {
                if (bitmap == null || bitmap.isRecycled()) {
                    Toaster.showCentered(context, "当前分享失败，请稍后重试");
                }
                else {
                    // shareType 2 never waits for an image, since text shares are sent
                    // immediately, so it falls to default.
                    switch (info.shareType) {
                        case 0: // 图文样式
                            ShareDispatcher.sendImageToSession(context, requestCode, info, bitmap);
                            break;
                        case 1: // 图片分享
                            ShareDispatcher.sendImageToTimeline(context, requestCode, info, bitmap);
                            break;
                        default:
                            break;
                    }
                }

                ProgressDialog progressDialog = progressDialogs.get(keyHash);
                if (progressDialog != null) {
                    // cancel, unlike dismiss, fires DialogCancelListener, which removes this
                    // share's entries from all three maps.
                    progressDialog.cancel();
                }
            }
        }
    }

    @Override
    public void onImageError(String key) {
        // A failed load ends the same way as a missing bitmap: failure toast, then the dialog
        // closes.
        onBitmap(key, null);
    }
}
