package com.billing.sdkplus.entity;

/**
 *
 * SDK回调代码
 *
 */
public class CallbackCode {

    // 支付成功
    public static final String PAY_SUCCEED = "0";

    // 支付失败
    public static final String PAY_FAILED = "1";

    // 支付取消
    public static final String PAY_CANCLE = "2";

    // 认证成功
    public static final String VERIFY_SUCCEED = "3";

    // 认证失败
    public static final String VERIFY_FAILED = "4";

    // 认证取消
    public static final String VERIFY_CANCEL = "5";

    // 认证已经使用
    public static final String VERIFY_USED = "6";

    // 认证其他
    public static final String VERIFY_SPECIAL_LEVEL = "7";

    //认证1级
    public static final String VERIFY_FIRST_LEVEL = "8";

    //认证2级
    public static final String VERIFY_SECOND_LEVEL = "9";

    //认证3级
    public static final String VERIFY_THIRD_LEVEL = "10";

    //登陆成功
    public static final String LOGIN_SUCCEED = "11";

    //登陆失败
    public static final String LOGIN_FAILED = "12";

    //上报成功
    public static final String REPORT_SUCCEED = "13";

    //上报失败
    public static final String REPORT_FAILED = "14";

    //获取成功
    public static final String FETCH_SUCCEED = "15";

    //获取失败
    public static final String FETCH_FAILED = "16";

    //未登陆
    public static final String NOT_LOGGED_IN = "17";

    //网络故障
    public static final String NETWORK_ERROR = "18";

    //切换成功
    public static final String CHANGE_SUCCEED = "19";

    //切换失败
    public static final String CHANGE_FAILED = "20";

    //校验成功
    public static final String CHECK_SUCCEED = "21";

    //校验失败
    public static final String CHECK_FAILED = "22";
}
