package com.velmetia.lib;

/**
 * 扫描监听回调接口
 */

public interface OnScanCompleteListener {
    /**
     * @param result   扫描结果
     * @param rssi     信号强度
     * @param scanMode 当前模式
     */
    void onScanComplete(String result, String rssi, int scanMode);
}
