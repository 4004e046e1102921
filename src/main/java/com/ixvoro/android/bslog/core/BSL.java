/*
 * Gates Android logcat output behind one static switch: each d, i, w and e overload forwards to
 * the matching android.util.Log call only while the flag set through setEnableLog is true, and
 * drops the message otherwise.
 */
package com.ixvoro.android.bslog.core;

import android.util.Log;

public class BSL {

    /**
     * Starts false, so nothing is logged until setEnableLog(true) is called;
     * BSLogManager.setEnableLog writes through to this flag.
     */
    static boolean enalbeLog=false;

    public static void setEnableLog(boolean enalbe){
        enalbeLog=enalbe;
    }

    public static void d(String tag, String msg) {
        if (enalbeLog) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enalbeLog) {
            Log.d(tag, msg,tr);
        }
    }

    public static void i(String tag, String msg) {
        if (enalbeLog) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (enalbeLog) {
            Log.i(tag, msg,tr);
        }
    }

    public static void w(String tag, String msg) {
        if (enalbeLog) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (enalbeLog) {
            Log.w(tag, msg,tr);
        }
    }

    public static void e(String tag, String msg) {
        if (enalbeLog) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enalbeLog) {
            Log.e(tag, msg,tr);
        }
    }

}
