package com.ixvoro.android.netmonitor.interceptor;

import com.ixvoro.android.netmonitor.model.NetMonitorModel;

/**
 * 拦截完成后回调
 */
public interface InterceptorCallback {

    /**
     * @param result   interceptor rule result
     */
    void onInterceptorResult(NetMonitorModel netModel, boolean result);

}
