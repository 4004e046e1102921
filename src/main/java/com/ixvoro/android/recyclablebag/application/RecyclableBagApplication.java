/*
 * Sets the app up at process start. attachBaseContext installs multidex and Tinker hot-fix
 * support. onCreate then starts Bugly crash reporting, the route table, and the shared base
 * context and network helper, all bound to this Application.
 */
package com.ixvoro.android.recyclablebag.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ixvoro.android.nearby.base.BaseContext;
import com.ixvoro.android.nearby.base.util.NetWorkManager;
import com.ixvoro.android.route.BestRoute;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class RecyclableBagApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        initBestRoute();
        initBaseContext();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Multidex is installed here, before onCreate, so classes outside the main dex can load
        // before any init code runs.
        MultiDex.install(this);
        //tinker热修
        Beta.installTinker();
    }

    /**
     * 初始化 BaseContext
     */
    private void initBaseContext() {
        BaseContext.setDevMode(false);
        BaseContext.init(this);
        NetWorkManager.initContext(this);
    }

    /**
     * 初始化路由
     */
    private void initBestRoute() {
        BestRoute.init(this);
    }
}
