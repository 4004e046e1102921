/*
 * Keeps the Application passed to init for later lookups. When the stored auto-clean flag is on
 * (the default), init also has NetMonitorUtil clean its database using the stored day count.
 */
package com.ixvoro.android.netmonitor;

import android.app.Application;

import com.ixvoro.android.netmonitor.config.SPConfig;
import com.ixvoro.android.netmonitor.util.NetMonitorUtil;

/**
 * 网络调试堂
 */
public final class NetMonitor {

    private static Application mApplication;

    private NetMonitor() {
    }


    public static void init(Application application) {
        // Must be set before SPConfig.getInstance, because its constructor reads getApplication.
        mApplication = application;
        if (SPConfig.getInstance().getIsAutoClean()) {
            NetMonitorUtil.cleanDb(SPConfig.getInstance().getCleanTime());
        }
    }

    public static Application getApplication() {
        return mApplication;
    }
}
