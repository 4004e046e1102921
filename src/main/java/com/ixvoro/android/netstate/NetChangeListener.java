package com.ixvoro.android.netstate;

/**
 * 网络变化回调
 */
public interface NetChangeListener {

    /**
     * @param netState description of the new network state, as CheckNetState.getNetStateStr gives it
     */
    void onNetChanged(String netState);
}
