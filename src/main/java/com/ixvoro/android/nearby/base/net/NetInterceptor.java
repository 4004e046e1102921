/*
 * Acts as an OkHttp interceptor that decorates each outgoing request and picks up the session
 * cookie from each response. Before proceeding, it forces cache use when BestNetState reports no
 * network, attaches the cookie stored in AccountUtil, and adds fixed client headers plus a fresh
 * UUID sequence. After the response returns, it scans the Set-Cookie headers and saves a new
 * SESSION cookie. The stored cookie is therefore shared state: every request reads it and
 * responses can replace it.
 */
package com.ixvoro.android.nearby.base.net;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.log.L;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.netstate.BestNetState;

import java.io.IOException;
import java.util.UUID;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;

/**
 * Http请求拦截器
 */

public class NetInterceptor implements Interceptor {
    private static final String TAG = "NetInterceptor";

    private static final String Key_Sequence = "X-Sequence";
    private static final String Key_AuthUser = "X-Auth-User";
    private static final String Key_AuthTYPE = "X-Auth-Type";
    private static final String Key_ClientTime = "X-ClientTime";

    private static final String Key_SerializationType = "X-SerializationType";
    private static final String Key_SystemType = "X-SystemType";
    private static final String Key_SystemVersion = "X-SystemVersion";
    private static final String Key_AppVersion = "X-AppVersion";
    private static final String Key_PackageName = "X-PackageName";

    /**
     * Public so that other code can refer to the same header name.
     */
    public static final String Key_Cookie = "Cookie";
    private static final String Key_SetCookie = "Set-Cookie";

    private static final String Key_XRequestedWith = "X-Requested-With";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        //无网络时强制使用缓存
        if (!BestNetState.available()) {
            // With FORCE_CACHE, OkHttp answers only from its cache; if nothing is cached it
            // returns a 504 response instead of going to the network.
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        }
        //添加已保存的cookie
        String cookie = AccountUtil.getInstance().getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            // addHeader appends, so a Cookie header the caller already set would sit next to this
            // one instead of being replaced.
            requestBuilder.addHeader(Key_Cookie, cookie);
        }
        // Each request gets its own random UUID, so no two requests share a sequence value.
        String sequence = UUID.randomUUID().toString();
        requestBuilder
                .addHeader(Key_AuthTYPE, "0")
                .addHeader(Key_ClientTime, DateTime.now().toString())
                .addHeader(Key_SerializationType, "json")
                .addHeader(Key_Sequence, sequence)
                .addHeader(Key_SystemType, "android")
                .addHeader(Key_SystemVersion, Build.VERSION.SDK_INT + "")
                .addHeader(Key_AppVersion, "v1.9-10")
                .addHeader(Key_PackageName, "com.ixvoro.android.recyclablebag.base")
                .addHeader(Key_XRequestedWith, "XMLHttpRequest");
        // Rebuilding with the original method and body keeps the request unchanged apart from the
        // added headers and cache control.
        request = requestBuilder.method(request.method(), request.body()).build();
        Response response = chain.proceed(request);
        for (String set_cookie : response.headers(Key_SetCookie)) {
            L.e(TAG, String.valueOf(set_cookie));
            // The part before the first ';' is the name=value pair without its attributes; for
            // example, "SESSION=abc; Path=/; HttpOnly" gives "SESSION=abc".
            String[] cookies = set_cookie.split(";");
            // The save runs only when no cookie is stored or the pair differs from the stored one,
            // so an unchanged session causes no write.
            if (AccountUtil.getInstance().getCookie() == null ||
                    !TextUtils.equals(cookies[0], AccountUtil.getInstance().getCookie())) {
                // Only SESSION cookies are kept; every other Set-Cookie value is logged and then
                // dropped.
                if (cookies[0].contains("SESSION=")) {
                    AccountUtil.getInstance().saveCookie(cookies[0]);
                }
            }
        }
        return response;
    }
}
