/*
 * Records each OkHttp exchange after it completes: intercept lets the request proceed, copies
 * status, timing, sizes, method, URL parts and resolved addresses from the response into a
 * NetMonitorModel, then tests that record against four regex rule lists taken from a RuleBuilder.
 * A record that passes every list is written to the database on a new thread. The shared static
 * callback, if set, is told the model and whether it passed. Any failure while building or
 * checking the record is logged, and the response is still returned unchanged.
 */
package com.ixvoro.android.netmonitor.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.netmonitor.db.NetMonitorDBHelper;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;
import com.ixvoro.android.netmonitor.util.NetMonitorUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetMonitorInterceptor implements Interceptor {
    public static final String TAG = "NetMonitor::";

    List<String> urlWhiteRules = new ArrayList<>();
    List<String> hostWhiteRules = new ArrayList<>();
    List<String> methodRules;
    List<String> statusRules;
    public static InterceptorCallback callback;

    /**
     * Keeps the builder's list objects themselves, so later changes to those lists by whoever
     * holds them also change what this interceptor accepts.
     */
    public NetMonitorInterceptor(RuleBuilder ruleBuilder) {
        this.urlWhiteRules = ruleBuilder.urlWhiteRules;
        this.hostWhiteRules = ruleBuilder.hostWhiteRules;
        this.methodRules = ruleBuilder.methodRules;
        this.statusRules = ruleBuilder.statusRules;
    }

    /**
     * With a fresh RuleBuilder all four lists are empty, so every completed exchange is stored.
     */
    public NetMonitorInterceptor() {
        this(new RuleBuilder());
    }

    public RuleBuilder newBuilder() {
        return new RuleBuilder();
    }

    public InterceptorCallback getCallback() {
        return callback;
    }

    /**
     *
     * @param callback shared by all instances, the last one set takes effect
     */
    public void setCallback(InterceptorCallback callback) {
        NetMonitorInterceptor.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // proceed runs first, so an IOException from the network leaves here before any record is
        // built, and every value below comes from the finished response.
        Response response = chain.proceed(request);

        if (response != null) {
            try {
                NetMonitorModel model = new NetMonitorModel();
                model.status = response.code();
                model.protocol = response.protocol().toString();
                model.requestTime = response.sentRequestAtMillis();
                model.responseTime = response.receivedResponseAtMillis();
                // Elapsed milliseconds between send and receive; for example, sent at 1000 and
                // received at 1250 gives 250.
                model.costTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                if (response.body() != null) {
                    // OkHttp reports -1 here when the body length is not known in advance, for
                    // example for chunked responses.
                    model.responseLength = response.body().contentLength();
                }
                if (response.request() != null) {
                    model.method = response.request().method();
                    // Copied as is; null when the request carries no such header.
                    model.sequence = response.request().header("X-Sequence");
                    if (response.request().body() != null) {
                        model.requestLength = response.request().body().contentLength();
                    }
                    if (response.request().url() != null) {
                        model.host = response.request().url().host();
                        model.url = response.request().url().url().toExternalForm();
                        model.path = NetMonitorUtil.getPath(model.url, model.host);
                        // This name lookup runs on the calling network thread. A host that does not
                        // resolve here, e.g. behind a proxy, leaves serverIp null.
                        try {
                            model.serverIp = InetAddress.getByName(response.request().url().host()).getHostAddress();
                        } catch (UnknownHostException e) {
                        }
                        // Unlike the server lookup above, a failure here is not caught locally: it
                        // reaches the outer catch, so this exchange is neither stored nor reported
                        // to the callback.
                        model.clientIp = InetAddress.getLocalHost().getHostAddress();
                    }
                }
                boolean isWhiteRule = false;
                // All four lists must accept the record. Status is matched as its decimal text, so
                // a 404 passes a rule like "4\\d\\d" but not "40".
                if (checkWhiteRules(model.url, urlWhiteRules)
                        && checkWhiteRules(model.host, hostWhiteRules)
                        && checkWhiteRules(model.status + "", statusRules)
                        && checkWhiteRules(model.method, methodRules)) {
                    isWhiteRule = true;
                    checkInsert(model);
                }
                // Runs on the calling network thread and may run before the background insert has
                // finished.
                if (callback != null) {
                    //返回拦截处理结果
                    callback.onInterceptorResult(model,isWhiteRule);
                }
            } catch (Exception e) {
                Log.e("NetMonitorInterceptor", "intercept process error", e);
            }
        }
        return response;
    }

    /**
     * Returns true when the list is null or empty. Otherwise the attribute must be non-empty and
     * fully match at least one rule, because String.matches anchors the regex to the whole value.
     * For example, host "api.h" with rules ["h", ".*\\.h"] fails the first rule and passes the
     * second.
     */
    private boolean checkWhiteRules(String attributes, List<String> whiteRules) {
        //白名单规则为空则默认该属性合法并且不需要后续检查
        if (whiteRules == null || whiteRules.size() == 0) {
            return true;
        }
        //默认该属性为false
        boolean result = false;
        //当属性不为空逐条检查白名单规则
        if (!TextUtils.isEmpty(attributes) && whiteRules != null && whiteRules.size() > 0) {
            for (String whiteRule : whiteRules) {
                if (attributes.matches(whiteRule)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    private void checkInsert(final NetMonitorModel model) {

        // Each stored record gets its own thread, so inserts from concurrent exchanges do not wait
        // on one another and their order in the database is not fixed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    boolean result = NetMonitorDBHelper.getDefault().insert(model);
                    // The insert reports failure by returning false, which is only logged.
                    if (!result) {
                        Log.w(TAG, "插入数据失败");
                    }

                } catch (Exception e) {
                    Log.e(TAG, "insert netmodel exception", e);
                }
            }
        });
        thread.start();


    }

}
