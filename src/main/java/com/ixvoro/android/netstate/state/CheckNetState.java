/*
 * Watches connectivity broadcasts and tells the listener the new state as a Chinese or English
 * label. The constructor registers the receiver on the application context at once. Each broadcast
 * makes it query ConnectivityManager afresh and map the result through getNetState and
 * getNetStateStr.
 */
package com.ixvoro.android.netstate.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvoro.android.netstate.NetChangeListener;

/**
 * 网络状态检测：监听 CONNECTIVITY_ACTION 广播，网络变化时回调 listener
 */
public class CheckNetState {
    public static final int NET_NONE = -1;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    private final ConnectivityManager connectivityManager;
    private final NetChangeListener listener;

    /**
     * Ignores the intent's extras and reads the current active network instead, so the reported
     * state is the one at delivery time.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null listener is allowed, and broadcasts are then received but not passed on.
            if (listener != null) {
                listener.onNetChanged(getNetStateStr(getNetState()));
            }
        }
    };

    public CheckNetState(Context context, NetChangeListener listener) {
        Context appContext = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.listener = listener;
        // Registration happens in the constructor, so broadcasts can arrive as soon as the object
        // exists.
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * @return -1 no usable network, 1 wifi, 2 mobile or any other connected type
     */
    public int getNetState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    public String getNetStateStr(int state) {
        switch (state) {
            case NET_NONE:
                return "无网络";
            case NET_WIFI:
                return "WIFI";
            // Covers NET_MOBILE and any unknown value, so 7 is also labelled a mobile network.
            default:
                return "移动网络";
        }
    }
}
