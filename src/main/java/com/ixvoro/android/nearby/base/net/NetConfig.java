/*
 * Central network settings. NetUtil.getClient reads the connect and read timeouts, both in
 * seconds. The base URL and the update URL come from system properties with built-in defaults, and
 * every page URL is built by appending a path to baseUrl(). Both property reads happen on each
 * call, so setting a property later affects only URLs built after that.
 */
package com.ixvoro.android.nearby.base.net;

public class NetConfig {
    public static final String TAG = "NetConfig";
    public static final boolean MOCK = false;
    /**
     * Used as seconds (TimeUnit.SECONDS) in NetUtil.getClient, so 15 means a 15-second limit.
     */
    public static final int NET_CONNECT_TIME = 15;
    public static final int NET_READ_TIME = 15;

    /** 系统属性 api.base.url 可将接口指向其他服务器 */
    public static String baseUrl() {
        return System.getProperty("api.base.url", "http://api.example");
    }

    /** 系统属性 api.update.url 可将升级接口指向其他服务器 */
    public static String getUpdateUrl() {
        return System.getProperty("api.update.url", "http://deploy.example/api/");
    }

    public static String getCheckUpdateUrl() {
        // Returns a relative path with no leading slash. Resolved against getUpdateUrl, whose
        // default ends in a slash, the result keeps that URL's last path segment.
        return "v1/AndroidUpdateService/CheckUpdate";
    }

    public static String getDownloadUrl() {
        return "v1/AndroidUpdateService/DownloadUpdate";
    }

    public static String getRechargeUrl() {
        // baseUrl() is read on each call, so a changed system property takes effect here at once.
        return baseUrl() + "/walletPage/recharge";
    }

    public static String getRecordUrl() {
        return baseUrl() + "/walletPage/record";
    }

    public static String getPayResult() {
        return baseUrl() + "/walletPage/paying";
    }

    public static String noticeUrl() {
        return baseUrl() + "/messageNotice/page";
    }

    public static String additionalRecord() {
        return baseUrl() + "/express/waybill/undeterminedPage";
    }

    public static String smsPackagePage() {
        return baseUrl() + "/sms/chooseCombo";
    }

    public static String smsTemplate() {
        return baseUrl() + "/sms/smsTemplate";
    }

    public static String wxShare() {
        return baseUrl() + "/user/serviceSite/battle/report";
    }

    public static String helpDesc() {
        return baseUrl() + "/sms/help";
    }

    public static String courierDetailGuidance(String type) {
        // type is appended without URL encoding; for example, type "1" gives baseUrl() +
        // "/walletPage/getExplainPage?type=1". Callers must pass URL-safe text.
        return baseUrl() + "/walletPage/getExplainPage?type=" + type;
    }

    public static String getOutboundPhoto(String photoKey) {
        // photoKey is appended as is, so it must not contain characters that need escaping in a
        // query.
        return baseUrl() + "/image/downloadByPhotoKey?photoKey=" + photoKey;
    }
}
