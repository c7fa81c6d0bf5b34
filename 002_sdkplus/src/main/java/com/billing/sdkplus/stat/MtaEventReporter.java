/*
 * Sends analytics events through StatService, with one static method per event kind. Each method
 * builds a fresh Properties set and adds the network operator type from DeviceInfo. The five
 * payment events also add the price and a product name looked up in manifest metadata by payCode.
 * Each method then passes the event id and the set to StatService. Play time uses the begin and
 * end StatService calls under one event id, so reportPlayTimeBegin has to come before
 * reportPlayTimeEnd for the pair to match.
 */
package com.billing.sdkplus.stat;

import android.content.Context;

import com.billing.sdkplus.util.DeviceInfo;
import com.billing.sdkplus.util.Logger;
import com.billing.sdkplus.util.ManifestConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

public class MtaEventReporter {
    /**
     * Prepended only by reportCustomEvent. None of the built-in ids below start with it, so custom
     * ids cannot take a built-in name.
     */
    private static String eventPrefix = "Event_";
    // 三网内置的统计事件ID
    private static String activationEvent = "Activation";
    private static String openEvent = "Open";
    private static String payRequestEvent = "Pay_Request";
    private static String paySuccessEvent = "Pay_Success";
    private static String payFailedEvent = "Pay_Failed";
    private static String payCancelEvent = "Pay_Cancel";
    private static String playTimeEvent = "Play_Time";
    // 三网内置统计事件携带的属性
    private static String paramKey = "Param";
    private static String operatorKey = "Operator";
    private static String propNameKey = "PropName";
    private static String propPriceKey = "PropPrice";
    private static String errorStateKey = "ErrorState";
    private static final String TAG = MtaEventReporter.class.getName();

    /**
     * Creates a new ManifestConfig on each call. Every payment event uses this for the PropName
     * value.
     */
    private static String getProductName(Context context, String payCode) {
        return new ManifestConfig(context).getPropName(payCode);
    }


    /**
     * mta应用激活事件
     */
    public static void reportActivation(Context context) {
        Logger.info(TAG, "mta应用激活事件！事件ID=" + activationEvent);
        Properties properties = new Properties();
        addOperator(context, properties);
        // Activation carries only the operator property.
        StatService.trackCustomKVEvent(context, activationEvent, properties);
    }

    /**
     * mta支付请求事件
     */
    public static void reportPayRequest(Context context, String payCode, String price) {
        Logger.info(TAG, "" + payRequestEvent);
        Properties properties = new Properties();
        // 设置属性
        properties.setProperty(propPriceKey, price);
        // Properties is a Hashtable, so a null price or a null product name makes setProperty
        // throw NullPointerException, and the event is then not sent.
        properties.setProperty(propNameKey, getProductName(context, payCode));
        addOperator(context, properties);
        // 上报事件
        StatService.trackCustomKVEvent(context, payRequestEvent, properties);
    }

    /**
     * MTA上报支付失败
     */
    public static void reportPayFailed(Context context, String payCode, String price, String errorState) {
        Logger.info(TAG, "" + payFailedEvent);
        Properties properties = new Properties();
        properties.setProperty(propPriceKey, price);
        properties.setProperty(propNameKey, getProductName(context, payCode));
        // reportPayFailedNoReason sends the same Pay_Failed id without the ErrorState key, so both
        // kinds of failure show up under one event id.
        properties.setProperty(errorStateKey, errorState); // 失败原因
        addOperator(context, properties);
        StatService.trackCustomKVEvent(context, payFailedEvent, properties);
    }

    /**
     * 统计事件携带运营商
     */
    private static void addOperator(Context context, Properties properties) {
        // Called by every public method. A null operator string would throw from setProperty, just
        // as a null price does.
        properties.setProperty(operatorKey, DeviceInfo.networkOperatorType(context));
    }

    /**
     * mta应用打开事件
     */
    public static void reportOpen(Context context) {
        Logger.info(TAG, "");
        Properties properties = new Properties();
        addOperator(context, properties);
        StatService.trackCustomKVEvent(context, openEvent, properties);
    }

    /**
     * MTA上报支付成功
     */
    public static void reportPaySuccess(Context context, String payCode, String price) {
        Logger.info(TAG, "" + paySuccessEvent);
        Properties properties = new Properties();
        properties.setProperty(propPriceKey, price);
        properties.setProperty(propNameKey, getProductName(context, payCode));
        addOperator(context, properties);
        StatService.trackCustomKVEvent(context, paySuccessEvent, properties);
    }

    /**
     * mta游戏时间事件:启动
     */
    public static void reportPlayTimeBegin(Context context) {
        Logger.info(TAG, "" + playTimeEvent);
        Properties properties = new Properties();
        addOperator(context, properties);
        // Starts a timed event under the Play_Time id; it stays open until reportPlayTimeEnd
        // closes it.
        StatService.trackCustomBeginKVEvent(context, playTimeEvent, properties);
    }

    /**
     * MTA上报支付失败
     */
    public static void reportPayFailedNoReason(Context context, String payCode, String price) {
        Logger.info(TAG, "" + payFailedEvent);
        Properties properties = new Properties();
        properties.setProperty(propPriceKey, price);
        properties.setProperty(propNameKey, getProductName(context, payCode));
        addOperator(context, properties);
        StatService.trackCustomKVEvent(context, payFailedEvent, properties);
    }

    /**
     * mta游戏时间事件:结束
     */
    public static void reportPlayTimeEnd(Context context) {
        Logger.info(TAG, "" + playTimeEvent);
        Properties prop = new Properties();
        addOperator(context, prop);
        // Closes the timed event that reportPlayTimeBegin opened. Both methods use playTimeEvent,
        // so their ids match.
        StatService.trackCustomEndKVEvent(context, playTimeEvent, prop);
    }

    /**
     * MTA上报支付取消
     */
    public static void reportPayCancel(Context context, String payCode, String price) {
        Logger.info(TAG, "" + payCancelEvent);
        Properties properties = new Properties();
        properties.setProperty(propPriceKey, price);
        properties.setProperty(propNameKey, getProductName(context, payCode));
        addOperator(context, properties);
        StatService.trackCustomKVEvent(context, payCancelEvent, properties);
    }

    /**
     * mta通用事件:携带param
     */
    public static void reportCustomEvent(Context context, String eventId, String param) {
        // Custom ids are prefixed: eventId "Level" becomes "Event_Level", while the param value
        // goes under the Param key.
        String eventName = eventPrefix + eventId;
        Logger.info(TAG, eventName);
        Properties properties = new Properties();
        properties.setProperty(paramKey, param);
        addOperator(context, properties);
        StatService.trackCustomKVEvent(context, eventName, properties);
    }
}
