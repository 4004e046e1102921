/*
 * Configures the cloud log uploader that BSLogManager provides. init must be called once with the
 * application context before anything else uses the manager. It then sets how long records wait
 * before upload and, in debug builds, turns on the manager's own logging.
 */
package com.ixvoro.android.nearby.base.log;

import android.content.Context;

import com.ixvoro.android.bslog.core.BSLogManager;
import com.ixvoro.android.nearby.base.BaseContext;

/**
 * 云日志
 */

public class NearbyBSLog {

    private NearbyBSLog(){}

    /**
     * DEBUG picks a separate project so debug records stay apart from release data.
     */
    private static final String PROJECT = BaseContext.DEBUG ? "nearby-dev" : "nearby";
    private static final String NETMONITOR_STORE = "netmonitorstore";//网络监控 logstore
    private static final String SCAN_LOG_STORE = "scanlogstore";//扫描 logstore
    private static final String SCAN_BILLCODE_LOG_STORE = "scanbillcodelogstore";//扫描 logstore
    /**
     * A system property of the same key overrides the default endpoint without a rebuild; the same
     * holds for the STS URL below.
     */
    private static final String ENDPOINT = System.getProperty("log.endpoint", "cn-hangzhou.log.aliyuncs.com");

    private static final String STS_SERVER_URL = System.getProperty("log.sts.url", BaseContext.DEBUG ?
            "http://logsts.example:8010/sts/nearby/regist" : "http://logsts.example/sts/nearby/regist");


    /**
     * Upload delay in milliseconds: 60 * 1000 = 60,000 ms in debug and 180 * 1000 = 180,000 ms in
     * release.
     */
    private static final int DEALY = BaseContext.DEBUG ? 60 * 1000 : 180 * 1000;
    
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PROVIDECODE = "serviceprovidecode";
    private static final String KEY_SITECODE = "sitecode";
    private static final String TAG = "NearbyBSLog";

    public static void init(Context appContext) {
        // The manager is initialised before its delay and flags are set.
        BSLogManager.getDefault().init(appContext);
        BSLogManager.getDefault().setUploadDelayMills(DEALY);
        if(BaseContext.DEBUG) {
            BSLogManager.getDefault().setEnableLog(true);
            BSLogManager.getDefault().setEnalbeAliyunLog(true);
        }
    }
}
