/*
 * Builds Retrofit services on one shared OkHttpClient and wraps their RxJava streams so that reply
 * envelopes become values or errors delivered on the main thread. getApiService caches one service
 * per interface class, and setApiService clears that cache and rebuilds. The three requestObserve
 * variants first check connectivity: when offline they dismiss the loading dialog and fail with
 * "-1::" plus a message. Online, they log the reply, turn a null envelope into a JSONException,
 * and run the call on the io scheduler. Failures carry "code::message" text in an
 * UnknownServiceException.
 */
package com.ixvoro.android.nearby.base.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixvoro.android.nearby.base.log.L;
import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.JsonUtil;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.NetWorkManager;
import com.ixvoro.android.netmonitor.interceptor.InterceptorCallback;
import com.ixvoro.android.netmonitor.interceptor.NetMonitorInterceptor;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownServiceException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * Keyed only by interface class, not by base URL, so one class maps to one service instance.
     */
    private static final HashMap<Class, Object> serviceMap = new HashMap<>();

    /**
     * Created on the first getClient call and reused by every Retrofit built here, so the same
     * timeouts and interceptors apply to all services.
     */
    private static OkHttpClient okHttpClient;

    /**
     * The callback body is empty, so monitor results reach nothing beyond the interceptor itself.
     */
    private static final InterceptorCallback interceptorCallback = new InterceptorCallback() {
        @Override
        public void onInterceptorResult(NetMonitorModel netMonitorModel, boolean result) {
        }
    };

    public static <T> T getApiService(@NonNull Class<T> service, @NonNull String baseUrl) {
        T mApiService;
        // On a cache hit the baseUrl argument is ignored; the returned service still targets the
        // URL it was first built with.
        if (serviceMap.containsKey(service)) {
            L.i(TAG, "use cache ");
            mApiService = (T) serviceMap.get(service);
        } else {
            // The converter uses JsonUtil's shared ObjectMapper, and the RxJava2 adapter lets
            // service methods return Observable.
            Retrofit mRetrofit = new Retrofit.Builder()
                    .addConverterFactory(JacksonConverterFactory.create(JsonUtil.getObjectMapper()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .build();
            mApiService = mRetrofit.create(service);
            serviceMap.put(service, mApiService);
        }
        return mApiService;
    }

    public static <T> T setApiService(@NonNull Class<T> service, @NonNull String baseUrl) {
        // Clears every cached service, not only this class, so later getApiService calls for other
        // interfaces rebuild with whatever baseUrl they pass.
        serviceMap.clear();
        Retrofit mRetrofit = new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(JsonUtil.getObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(getClient())
                .build();
        T mApiService = mRetrofit.create(service);
        serviceMap.put(service, mApiService);
        return mApiService;
    }

    public static OkHttpClient getClient() {
        if (okHttpClient == null) {
            // Application interceptors run in the order they are added, so the monitor sees each
            // request after NetInterceptor has added its headers and cookie.
            okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(NetConfig.NET_CONNECT_TIME, TimeUnit.SECONDS)
                    .readTimeout(NetConfig.NET_READ_TIME, TimeUnit.SECONDS)
                    .addInterceptor(new NetInterceptor())
                    .addInterceptor(getNetMonitorInterceptor())
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(getDefaultSSLSocketFactory())
                    .build();
        }
        return okHttpClient;
    }

    private static synchronized SSLSocketFactory getDefaultSSLSocketFactory() {
        try {
            // Passing null managers and a null random source to init uses the platform's default
            // key managers, trust managers and SecureRandom.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS implementation is treated as impossible and is turned into an
            // unchecked AssertionError.
            throw new AssertionError();
        }
    }

    private static NetMonitorInterceptor getNetMonitorInterceptor() {
        NetMonitorInterceptor netMonitorInterceptor = new NetMonitorInterceptor();
        netMonitorInterceptor.setCallback(interceptorCallback);
        return netMonitorInterceptor;
    }

    public static <T> void requestObserve(Observable<BizResponse<T>> observable, Observer<T> subscriber) {
        // The offline error is sent straight to the subscriber on the calling thread, without the
        // main-thread scheduler used on the online path.
        if (!NetWorkManager.isNetworkConnected()) {
            //关闭加载弹窗
            LoadingDialog.dismissLoading();
            subscriber.onError(new UnknownServiceException("-1::网络不可用"));
        } else {
            observable.flatMap(new Function<BizResponse<T>, ObservableSource<T>>() {
                @Override
                public ObservableSource<T> apply(BizResponse<T> tBizResponse) throws Exception {
                    L.i(TAG, "response:" + JsonUtil.toJson(tBizResponse));
                    if (tBizResponse == null) {
                        return Observable.error(new JSONException("json parse exception"));
                    } else if (tBizResponse.status == 1) {
                        if (tBizResponse.result == null && tBizResponse.vo == null ) {
                            // When both payload fields are null the stream completes with no
                            // onNext, so subscribers must handle completion without a value.
                            return Observable.empty();
                        }
                        // result takes priority over vo; for example, result null and vo X emits
                        // X, while result R and vo X emits R.
                        return tBizResponse.result != null ? Observable.just(tBizResponse.result) : Observable.just(tBizResponse.vo);
                    } else {
                        L.e(TAG, tBizResponse.status + "," + tBizResponse.errorCode + ", " + tBizResponse.errorMsg);
                        if (TextUtils.isEmpty(tBizResponse.errorMsg)) {
                            // An empty message is replaced by a fixed fallback text, so errorCode
                            // "E1" with errorMsg "" gives "E1::" plus that text.
                            tBizResponse.errorMsg = "网络错误，请稍后重试～～";
                        }
                        return Observable.error(new UnknownServiceException(tBizResponse.errorCode + "::" + tBizResponse.errorMsg));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }

    /**
     * Passes the whole envelope through whatever its status, so the subscriber must check status
     * and error fields itself.
     */
    public static <T> void requestObserveUndecode(Observable<BizResponse<T>> observable, Observer<BizResponse<T>> subscriber) {
        if (!NetWorkManager.isNetworkConnected()) {
            //关闭加载弹窗
            LoadingDialog.dismissLoading();
            subscriber.onError(new UnknownServiceException("-1::网络不可用"));
        } else {
            observable.flatMap(new Function<BizResponse<T>, ObservableSource<BizResponse<T>>>() {
                @Override
                public ObservableSource<BizResponse<T>> apply(BizResponse<T> tBizResponse) throws Exception {
                    L.i(TAG, "response:" + JsonUtil.toJson(tBizResponse));
                    if (tBizResponse == null) {
                        return Observable.error(new JSONException("json parse exception"));
                    }
                    return Observable.just(tBizResponse);
                }
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * On status 1 this emits the whole envelope, so voList, pageCount and totalNum reach the
     * subscriber; other statuses fail as in requestObserve.
     */
    public static <T> void requestObserveForList(Observable<BizResponse<T>> observable, Observer<BizResponse<T>> subscriber) {
        if (!NetWorkManager.isNetworkConnected()) {
            //关闭加载弹窗
            LoadingDialog.dismissLoading();
            subscriber.onError(new UnknownServiceException("-1::网络不可用"));
        } else {
            observable.flatMap(new Function<BizResponse<T>, ObservableSource<BizResponse<T>>>() {
                @Override
                public ObservableSource<BizResponse<T>> apply(BizResponse<T> tBizResponse) throws Exception {
                    L.i(TAG, "response:" + JsonUtil.toJson(tBizResponse));
                    if (tBizResponse == null) {
                        return Observable.error(new JSONException("json parse exception"));
                    } else if (tBizResponse.status == 1) {
                        // A null envelope is handled above, so createData always receives a
                        // non-null value here and emits it.
                        return createData(tBizResponse);
                    } else {
                        L.e(TAG, tBizResponse.status + "," + tBizResponse.errorCode + ", " + tBizResponse.errorMsg);
                        if (TextUtils.isEmpty(tBizResponse.errorMsg)) {
                            tBizResponse.errorMsg = "网络错误，请稍后重试～～";
                        }
                        return Observable.error(new UnknownServiceException(tBizResponse.errorCode + "::" + tBizResponse.errorMsg));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }

    /**
     * Decodes the response bytes into a Bitmap on io and delivers it on the main thread; unlike
     * the request methods, it does no connectivity check.
     */
    public static void loadImage(Observable<ResponseBody> observable, Observer<Bitmap> subscriber) {
        observable.map(new Function<ResponseBody, Bitmap>() {
            @Override
            public Bitmap apply(ResponseBody responseBody) throws Exception {
                try {
                    // If the bytes are not a decodable image, decodeStream returns null; a null
                    // from map makes RxJava2 signal a NullPointerException to the subscriber.
                    return BitmapFactory.decodeStream(responseBody.byteStream());
                } finally {
                    // Closing in finally releases the body's connection even when decoding throws.
                    responseBody.close();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    private static <T> Observable<T> createData(final T creData) {
        // RxJava2 rejects null items in just, so null becomes an empty stream instead.
        return creData == null ? Observable.<T>empty() : Observable.<T>just(creData);
    }
}
