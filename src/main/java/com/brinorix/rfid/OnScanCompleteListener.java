package com.brinorix.rfid;

/**
 * Receives one decoded barcode, together with the broadcast name that produced it and its length.
 */
public interface OnScanCompleteListener
{
	/**
	 * This method will be invoked on completion of barcode decoding.
	 *
	 * @param barcode 条码字符串
	 * @param strScanName 触发广播的名字
	 * @param barLength 条码长度
	 */
	public void onScanComplete(String barcode,String strScanName,int barLength);
}
