package com.ixvoro.android.netstate;

import android.content.Context;

import com.ixvoro.android.netstate.state.CheckNetState;

/**
 * 网络类型检测
 * 该类仅作为网络类型检测的静态类，对外提供获取网络类型的普通方法
 * 获取网络状态先通过init方法初始化
 */

public class BestNetState {
    private static final String TAG = "BestNetState";

    /**
     * Stays null until init; every query below throws NullPointerException before that. Calling
     * init again replaces the checker.
     */
    public static CheckNetState checkNetState;

    public static void init(Context context, NetChangeListener netChangeListener) {
        checkNetState = new CheckNetState(context, netChangeListener);
    }

    /**
     * 获取网络状态（已断网 和正常状态）
     *
     * @return true为已连接可用网络
     */
    public static boolean available() {
        if (checkNetState == null) {
            throw new NullPointerException("BestNetState not init");
        }
        // NET_NONE from getNetState means no usable network.
        return checkNetState.getNetState() != CheckNetState.NET_NONE;
    }

    /**
     * 获取网络类型
     *
     * @return true 为正在使用无线网络
     */
    public static boolean isWIFI() {
        if (checkNetState == null) {
            throw new NullPointerException("BestNetState not init");
        }
        // NET_WIFI is the only state treated as Wi-Fi.
        return checkNetState.getNetState() == CheckNetState.NET_WIFI;
    }

    /**
     * 是否为蜂窝流量
     *
     * @return true 为移动流量
     */
    public static boolean isMobileData() {
        if (checkNetState == null) {
            throw new NullPointerException("BestNetState not init");
        }
        // Read once so both comparisons test the same state. Anything besides NET_NONE and
        // NET_WIFI counts as mobile.
        int net = checkNetState.getNetState();
        return net != CheckNetState.NET_NONE && net != CheckNetState.NET_WIFI;
    }


    /**
     * 获取网络状态的描述文字
     *
     * @return 描述文字
     */
    public static String getNetStateStr() {
        if (checkNetState == null) {
            throw new NullPointerException("BestNetState not init");
        }
        int states = checkNetState.getNetState();
        return checkNetState.getNetStateStr(states);
    }
}
