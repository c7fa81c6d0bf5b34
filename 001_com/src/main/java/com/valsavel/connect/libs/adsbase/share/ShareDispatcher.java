/*
 * Starts a WeChat share for an ad and records it. share first checks that WeChat is installed and,
 * for timeline shares, that its API is supported. It then picks one of three send paths by the
 * ad's shareType: text only, a webpage card with a thumbnail, or a full image. When the needed
 * bitmap is not yet in AdsDataCache, share registers the ad with ShareManager, shows a blocking
 * progress dialog and starts an image load. ShareManager later calls the send methods once the
 * image arrives. After a send call returns normally, recordShare shows the ad's share tip and
 * reports event 90.
 */
package com.valsavel.connect.libs.adsbase.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.valsavel.connect.libs.adsbase.cache.AdsDataCache;
import com.valsavel.connect.libs.adsbase.wechat.WeChatShare;
import com.valsavel.connect.libs.adsbase.bitmap.BitmapUtil;
import com.valsavel.connect.libs.adsbase.download.report.event.AdEventReporter;

/**
 * 分享方法分发器
 * 
 * 
 */
public class ShareDispatcher {

    /**
     * 分享操作::不带图片的分享
     * 
     * @param context
     * @param requestCode 微信API请求码
     * @param shareInfo
     */
    static void sendWithoutImage(final Context context, final int requestCode,
            final AdInfo shareInfo) {
        try {
            // An IllegalArgumentException from the WeChat call skips recordShare, so a rejected
            // request shows no tip and reports no event.
            WeChatShare.shareText(context, shareInfo.adId, shareInfo.appId, shareInfo.shareUrl, requestCode);
            recordShare(context, shareInfo);
        }
        catch (IllegalArgumentException ignore) {
        }
    }

    /**
     * 分享操作::图文分享
     * 
     * @param context
     * @param requestCode 微信API请求码
     * @param shareInfo
     * @param bitmap
     */
    static void sendImageToSession(final Context context, final int requestCode,
            final AdInfo shareInfo, final Bitmap bitmap) {
        try {
            // The link gets "&shcn=" plus the request code appended, since "&sh".trim() is just
            // "&sh"; for request code 1 the suffix is "&shcn=1". The bitmap is shrunk to a
            // thumbnail for the card.
            WeChatShare.shareWebpageMessage(context, shareInfo.adId, shareInfo.appId, shareInfo.title,
                    shareInfo.description, shareInfo.shareUrl + "&sh".trim() + "cn=" + requestCode, BitmapUtil
                            .compressToThumb(bitmap), requestCode);
            recordShare(context, shareInfo);
        }
        catch (IllegalArgumentException ignore) {
        }
    }

    /**
     * 分享操作::图片分享
     * 
     * @param context
     * @param requestCode 微信API请求码
     * @param shareInfo
     * @param bitmap
     */
    static void sendImageToTimeline(final Context context, final int requestCode,
            final AdInfo shareInfo, final Bitmap bitmap) {
        try {
            // The whole bitmap is sent as JPEG data rather than as a link.
            WeChatShare.shareImageMessage(context, shareInfo.adId, shareInfo.appId, shareInfo.title,
                    shareInfo.description, null, BitmapUtil.compressToJpeg(bitmap), null, null, requestCode);
            recordShare(context, shareInfo);
        }
        catch (IllegalArgumentException ignore) {
        }
    }

    /**
     * 展示分享提示信息并记录事件
     * 
     * @param context
     * @param shareInfo
     */
    private static void recordShare(final Context context, final AdInfo shareInfo) {
        try {
            // Toaster.show waits 1500 ms, so the tip appears after the send call has returned. The
            // payload is looked up by adId and is null when no valid entry is stored. Any
            // Throwable here is swallowed, so reporting cannot disturb a share that already went
            // out.
            Toaster.show(context, shareInfo.shareTip);
            AdEventReporter.sendEvent(context, ShareDataStore.loadShareData(context, shareInfo.adId),
                    90);
        }
        catch (Throwable ignore) {
        }
    }

    /**
     * 分享入口
     * 
     * @param activity
     * @param type
     * @param shareInfo
     */
    public static boolean share(final Activity activity, final int type, final AdInfo shareInfo) {
        // 1.对分享类型进行判断（微信是否已安装及版本是否支持）
        boolean shareOK = true;
        // The application context is used for checks, toasts and sends, so none of them holds the
        // activity. Only showProgress gets the activity, because a dialog needs one.
        Context context = activity.getApplicationContext();
        // type is the ShareItem type and is also passed on as the WeChat request code. Type 1
        // needs WeChat installed and a supported API, type 2 needs it installed, and any other
        // type skips the checks.
        switch (type) {
            // 分享到朋友圈，微信版本太低时的提示"当前微信版本过低，不支持分享到朋友圈"
            case 1:
                if (!WeChatShare.isWeChatInstalled(context)) {
                    Toaster.showCentered(context, "还没有安装微信哦～");
                    shareOK = false;
                }
                else if (!WeChatShare.isApiSupported(context)) {
                    Toaster.showCentered(context, "当前微信版本过低，不支持分享到朋友圈");
                    shareOK = false;
                }
                break;
            case 2:
                if (!WeChatShare.isWeChatInstalled(context)) {
                    Toaster.showCentered(context, "还没有安装微信哦～");
                    shareOK = false;
                }
                break;
            default:
                break;
        }

        // 2.缓存获取（只针对带图的分享）
        if (shareOK) {
            // 根据adType对请求进行分发，区分是否带有图片，对于不带图片的request，直接分享即可；
            // 带图片的分享，需要先获取图片
            switch (shareInfo.shareType) {
                // 3.1 无图分享
                case 2: {
                    // Text shares need no image, so they go out at once.
                    sendWithoutImage(context, type, shareInfo);
                    break;
                }

                // 3.2 图文分享
                case 0: {
                    // 缓存中没有图片时，等待图片下载完成后再分享
                    Bitmap bitmap = AdsDataCache.getInstance(context).getBitmap(shareInfo.imageUrl);
                    // A missing or recycled bitmap starts the deferred path. The ad is stored
                    // under the image URL and the request code under adId, and a progress dialog
                    // blocks the activity. ShareManager becomes the cache's image listener before
                    // the load starts, so it receives the result even if the load finishes
                    // immediately.
                    if (bitmap == null || bitmap.isRecycled()) {
                        // init runs on every deferred share and only stores the application
                        // context that onBitmap needs for toasts and sends.
                        ShareManager.getInstance().init(context);
                        ShareManager.getInstance().putShareInfo(shareInfo.imageUrl, shareInfo);
                        ShareManager.getInstance().putRequestCode(shareInfo.adId, type);
                        ShareManager.getInstance().showProgress(activity, shareInfo.imageUrl,
                                shareInfo.adId);
                        AdsDataCache.getInstance(context).setImageListener(ShareManager.getInstance());
                        AdsDataCache.getInstance(context).loadImage(shareInfo.imageUrl);
                    }
                    else {
                        sendImageToSession(context, type, shareInfo, bitmap);
                    }
                    break;
                }
                // 3.3 图片分享
                case 1: {
                    // Image shares fetch the picture from shareUrl, not imageUrl, and key
                    // ShareManager's entries by that URL to match.
                    Bitmap bitmap = AdsDataCache.getInstance(context).getBitmap(shareInfo.shareUrl);
                    if (bitmap == null || bitmap.isRecycled()) {
                        ShareManager.getInstance().init(context);
                        ShareManager.getInstance().putShareInfo(shareInfo.shareUrl, shareInfo);
                        ShareManager.getInstance().putRequestCode(shareInfo.adId, type);
                        ShareManager.getInstance().showProgress(activity, shareInfo.shareUrl,
                                shareInfo.adId);
                        AdsDataCache.getInstance(context).setImageListener(ShareManager.getInstance());
                        AdsDataCache.getInstance(context).loadImage(shareInfo.shareUrl);
                    }
                    else {
                        sendImageToTimeline(context, type, shareInfo, bitmap);
                    }
                    break;
                }
            }
        }
        // Returns false on every path, whether the share was sent, deferred or refused.
        return false;
    }

}
