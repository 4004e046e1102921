package com.brinorix.rfid;

import android.content.Context;

/**
 * 此类主要作为barcode模块和uhf模块的接口类
 * 
 * *******************************************************************************
 */

public interface ScanInterface {

	/**
	 * 初始化
	 */
	boolean init(Context context);

	/**
	 * 开始
	 */
	void startScan();

	/**
	 * 停止
	 */
	void stopScan();

	void free(Context context);

	/**
	 * 设置传连续模式
	 * 
	 * @param flag
	 */
	void setContinuation(boolean flag);
	
	/**
	 * 设置模块是否启用
	 * 
	 * @param isEnable
	 * @return
	 */
	boolean setEnableModule(boolean isEnable);

	/**
	 * 设置回调监听
	 * 
	 * @param onScanComplete
	 */
	void setScanCallBack(OnScanCompleteListener onScanComplete);


	void setOnScanStateChangeListener(OnScanStateChangeListener scanStateChangeListener);

	/**
	 * 判断扫描状态
	 * @return
	 */
	boolean isScanning();

}
