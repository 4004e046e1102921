/*
 * Reports whether there is a connected active network, using a context stored once by initContext.
 */
package com.ixvoro.android.nearby.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class NetWorkManager {

    /**
     * Holds the application context rather than an activity, so the static field does not keep an
     * activity alive.
     */
    private static Context context;

    private NetWorkManager() {
    }

    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isNetworkConnected() {
        // Before initContext has run, the answer is false.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A null active network, or one that is not yet connected, both count as offline.
        return info != null && info.isConnected();
    }
}
