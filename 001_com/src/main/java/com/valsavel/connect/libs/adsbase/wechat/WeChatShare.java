/*
 * Shares text, images and web pages through the WeChat SDK using reflection only, so the app
 * compiles without that library. Each share method builds a media object by class name, sets its
 * public fields and calls its checkArgs. sendMessage then wraps it in a WXMediaMessage and a
 * SendMessageToWX.Req, checks the request, creates an API object through WXAPIFactory with the app
 * id from AppConfig.getSerial, and invokes sendReq. After a send the callback is handed to
 * ValueCache, keyed by the transaction string. Reflection failures are swallowed, but the
 * IllegalArgumentException thrown when a checkArgs returns false is not caught and reaches the
 * caller.
 */
package com.valsavel.connect.libs.adsbase.wechat;

import android.content.Context;

import com.valsavel.connect.libs.adsbase.share.ValueCache;
import com.valsavel.connect.libs.util.config.AppConfig;
import com.valsavel.connect.libs.core.util.PackageUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 通过反射调用微信sdk，使用<code>WeChatShare</code>不依赖于微信的library
 * 
 * <code>WeChatShare</code>自动默认使用 {@link com.valsavel.connect.libs.util.config.AppConfig#getSerial(Context)}作为appId
 */
public class WeChatShare {
    /**
     * isApiSupported compares the value returned by getWXAppSupportAPI against this.
     */
    private static final int                    MIN_SUPPORTED_API     = 553779201;

    private static final String                 SdkClassName          = "com.tencent.mm.sdk.openapi.IWXAPI";

    private static boolean                      apiChecked            = false;
    private static Class<?>                     wxApiClass            = null;

    /**
     * Caches the interface Class once found. A failed lookup leaves it null and is retried on the
     * next call.
     */
    private static Class<?> getWxApiClass() {
        if (wxApiClass == null) {
            try {
                wxApiClass = Class.forName(SdkClassName);
            } catch (Exception e) {
            }
        }
        return wxApiClass;
    }

    /**
     * Always asks the factory to check the signature.
     */
    private static Object createApi(final Context context, final String appId) {
        return createApiInstance(context, appId, true);
    }

    /**
     * Calls the static createWXAPI(Context, String, boolean). invoke receives the class as its
     * target, which a static method ignores. Any exception yields null.
     */
    private static Object createApiInstance(final Context context, final String appId, final boolean checkSignature) {
        Object api = null;
        try {
            final Class<?> factoryClass = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
            api = factoryClass.getDeclaredMethod("createWXAPI", Context.class, String.class, boolean.class).invoke(factoryClass, context, appId, checkSignature);
        } catch (Exception e) {
        }

        return api;
    }

    /**
     * 分享文本，不带标题、描述和thumb
     * 
     * @param text 分享的文本
     */
    public static void shareText(final Context context, final String transaction, final Object callback, final String text,
                                  final int scene) {
        // Sends null title, description and thumbnail.
        shareTextMessage(context, transaction, callback, null, null, text, null, scene);
    }

    /**
     * Builds the message and request objects, validates them, sends, then records the callback. A
     * reflection exception thrown on the way skips the ValueCache step and is caught by the
     * calling share method.
     */
    private static void sendMessage(final Context context, final String transaction, final Object callback, final String title,
                                    final String desc, final Object mediaObject, final byte thumbData[], final int scene) throws ClassNotFoundException,
                                                                                                                 IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException,
                                                                                                                 InvocationTargetException {
        final Class<?> mediaClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXMediaMessage");
        final Constructor<?> mediaConstructor = mediaClass.getConstructor();
        final Object message = mediaConstructor.newInstance();

        mediaClass.getField("mediaObject").set(message, mediaObject);
        mediaClass.getField("title").set(message, title);
        mediaClass.getField("description").set(message, desc);
        mediaClass.getField("thumbData").set(message, thumbData);

        final Class<?> requestClass = Class.forName("com.tencent.mm.sdk.modelmsg.SendMessageToWX$Req");
        final Constructor<?> requestConstructor = requestClass.getConstructor();
        final Object request = requestConstructor.newInstance();

        requestClass.getField("transaction").set(request, transaction);
        requestClass.getField("message").set(request, message);
        requestClass.getField("scene").set(request, scene);

        // When this is false an unchecked exception is thrown, and the share methods' catch lists
        // do not include it.
        final Boolean checkArgs = (Boolean) requestClass.getDeclaredMethod("checkArgs").invoke(request);
        if (!checkArgs)
            throw (new IllegalArgumentException("SendMessageToWx.Req param illegal!"));

        final Class<?> baseRequest = Class.forName("com.tencent.mm.sdk.modelbase.BaseReq");

        final Class<?> wxApiClass = getWxApiClass();

        // A new API object is created for every send.
        final String appId = AppConfig.getSerial(context);
        final Object api = createApi(context, appId);

        // sendReq is looked up with the BaseReq parameter type, so the base class must be named
        // here, not the request class.
        wxApiClass.getDeclaredMethod("sendReq", baseRequest).invoke(api, request);

        // Runs only after sendReq returned without throwing.
        ValueCache.putIfAbsent(transaction, callback);
    }

    /**
     * 分享文本
     * 
     * @deprecated Don't use it
     * 
     * @param scene WXSceneSession 对话，WXSceneTimeline 朋友圈，WXSceneFavorite 收藏
     */
    @Deprecated
    public static void shareTextMessage(final Context context, final String transaction, final Object callback, final String title,
                                        final String desc, final String text, final byte thumbData[], final int scene) {
        try {
            final Class<?> textClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXTextObject");

            final Constructor<?> textConstructor = textClass.getConstructor();
            final Object textObject = textConstructor.newInstance();

            textClass.getField("text").set(textObject, text);

            // The text object is validated before the message is built, so rejected text never
            // reaches sendMessage.
            final Boolean checkArgs = (Boolean) textClass.getDeclaredMethod("checkArgs").invoke(textObject);
            if (!checkArgs)
                throw (new IllegalArgumentException("text param illegal!"));

            sendMessage(context, transaction, callback, title, desc, textObject, thumbData, scene);
        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException
                | NoSuchFieldException | IllegalAccessException e) {
        }

    }

    /**
     * 分享图片，url、data、path中取第一个非null的作为图片来源
     */
    public static void shareImageMessage(final Context context, final String transaction, final Object callback, final String title,
                                         final String desc, final String url, final byte data[], final String path, final byte thumbData[],
                                         final int scene) {
        try {
            final Class<?> imageClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXImageObject");

            final Constructor<?> imageConstructor = imageClass.getConstructor();
            final Object imageObject = imageConstructor.newInstance();

            // Only the first non-null source is set, in the order url, data, path. With all three
            // null none is set and checkArgs decides.
            if (url != null)
                imageClass.getField("imageUrl").set(imageObject, url);
            else if (data != null)
                imageClass.getField("imageData").set(imageObject, data);
            else if (path != null)
                imageClass.getField("imagePath").set(imageObject, path);

            final Boolean checkArgs = (Boolean) imageClass.getDeclaredMethod("checkArgs").invoke(imageObject);
            if (!checkArgs)
                throw (new IllegalArgumentException("image param illegal!"));

            sendMessage(context, transaction, callback, title, desc, imageObject, thumbData, scene);
        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException
                | NoSuchFieldException | IllegalAccessException e) {
        }
    }

    public static boolean isWeChatInstalled(final Context context) {
        // Checks only that the WeChat package is present; isApiSupported tests whether its API
        // version is new enough.
        return PackageUtils.isPackageInstalled(context, "com.tencent.mm");
    }

    /**
     * 分享网页
     */
    public static void shareWebpageMessage(final Context context, final String transaction, final Object callback, final String title,
                                           final String desc, final String webpageUrl, final byte thumbData[], final int scene) {
        try {
            final Class<?> webClass = Class.forName("com.tencent.mm.sdk.modelmsg.WXWebpageObject");

            final Constructor<?> webConstructor = webClass.getConstructor();
            final Object webObject = webConstructor.newInstance();

            webClass.getField("webpageUrl").set(webObject, webpageUrl);

            final Boolean checkArgs = (Boolean) webClass.getDeclaredMethod("checkArgs").invoke(webObject);
            if (!checkArgs)
                throw (new IllegalArgumentException("webpageUrl param illegal!"));

            sendMessage(context, transaction, callback, title, desc, webObject, thumbData, scene);
        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | NoSuchMethodException
                | NoSuchFieldException | IllegalAccessException e) {
        }
    }

    /**
     * 判断当前安装的的WX应用是否支持分享API
     * 
     * @param context 全局上下文
     * @return 若非WX或版本较老，返回false
     */
    public static boolean isApiSupported(final Context context) {
        try {
            final Object api = createApi(context, AppConfig.getSerial(context));

            // The result goes through String.valueOf before parseInt, so any returned object whose
            // text is an integer works. A missing SDK, a null API object or a non-numeric result
            // all end in the catch and return false.
            final int supportedApi = Integer.parseInt(String.valueOf(getWxApiClass().getMethod("getWXAppSupportAPI").invoke(api)));
            return (supportedApi >= MIN_SUPPORTED_API);
        } catch (Exception e) {
            return false;
        }
    }

}
