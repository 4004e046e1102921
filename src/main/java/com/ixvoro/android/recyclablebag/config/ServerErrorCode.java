/*
 * Server error codes are kept as strings. ERROR_TOKEN_INVALID is an array of two codes that signal
 * the same condition, so a token check must scan the whole array.
 */
package com.ixvoro.android.recyclablebag.config;

public class ServerErrorCode {
    //短信提交次数错误码
    public static final String SMS_COUNT_ERRER_WHEN_EDIT = "2068";//修改手机号时不能再次发送验证码错误码
     public static final String SMS_RETRY_MAX_ERROR = "2067"; //验证码获取超过上限
    public static final String RETRY_SMS_ERROR = "2020"; //重试短信出错
    public static final String ERROR_TOKEN_INVALID[] = {"1300", "2502"};//token失效错误码
    public static final String Recharge_ERROR = "2516";//代充值错误码

    public static final String SMS_PURCHASE_PWD_ERROR = "2501";//代充值时用户输入短信验证码错误
}
