package com.brinorix.rfid;

/**
 * Barcode1D and Barcode2D_UART call it from their receivers: true on SCAN_BEGIN, false on
 * SCAN_END.
 */
public interface OnScanStateChangeListener
{
	/**
	 * 开始或结束扫描的广播
	 * @param isScanning 是否正在扫描中，true是正在开始扫描；false是正在结束
	 */
	public void onScanStateChanged(boolean isScanning);
	

}
