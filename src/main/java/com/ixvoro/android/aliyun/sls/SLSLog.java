package com.ixvoro.android.aliyun.sls;

import android.util.Log;

/**
 * Switch for the log client's own logcat output, off by default.
 */
public class SLSLog {
    private static final String TAG = "SLSLog";
    private static volatile boolean enabled = false;

    private SLSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    static void d(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
