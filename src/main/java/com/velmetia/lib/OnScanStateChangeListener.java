package com.velmetia.lib;

/**
 * 扫描状态监听回调接口
 */

public interface OnScanStateChangeListener {
    /**
     * 扫描状态改变
     * @param isScanning 是否扫描中
     */
    void onScanStateChanged(boolean isScanning);
}
