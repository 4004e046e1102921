/*
 * Scans barcodes through the reader held by UHF_BT and sends each non-empty result as a broadcast
 * under the same action and key that the module-based scanners use. init only stores the context,
 * and free and stopScan do nothing. A static flag refuses a new startScan while it is set.
 */
package com.brinorix.rfid;

import android.content.Context;
import android.content.Intent;

/**
 *  2D扫描器 -蓝牙扫码
 */
public class Barcode2D_BT  implements ScanInterface {
	private String TAG = "Barcode2D_BT";
	private static Barcode2D_BT barcode2d_bt = null;
	private static boolean isContinuation = false;
	private Context context = null;
	private static boolean isScaning = false;

	private Barcode2D_BT(){
		
	}

	public static Barcode2D_BT getInstance() {
		if (barcode2d_bt == null) {
			synchronized (Barcode2D_BT.class) {
				if (barcode2d_bt == null)
					barcode2d_bt = new Barcode2D_BT();
			}
		}
		return barcode2d_bt;
	}
	@Override
	public void startScan() {
		// Refuses to start while the static flag is set and only logs.
		if(isScaning){
			LogUtils.logDebug(TAG, "uhf 上一次扫描还未完成!");
			return;
		}
		if(!isContinuation){
			singleScan();
		}else{
			continuationScan();
		}
	}

	@Override
	public void stopScan() {		
		
	}

	@Override
	public boolean init(Context c) {
		this.context = c;
		return true;
	}

	@Override
	public void free(Context c) {
	}
	@Override
	public void setScanCallBack(OnScanCompleteListener onScanComplete) {
	}
	
	/**
	 * Nothing is sent before init has stored a context.
	 */
	private void send(String data){
		if(context!=null){
			LogUtils.logDebug(TAG,"发送广播数据:"+data);
			Intent intent=new Intent();
			intent.setAction(RFIDWithUHF.ScannAction_name);
			intent.putExtra(RFIDWithUHF.ScannAction_key, data);
			context.sendBroadcast(intent);
		}
	}
	@Override
	public void setContinuation(boolean continuation) {
		isContinuation = continuation;
		LogUtils.logDebug(TAG,"setContinuation  isContinuation="+continuation);
	}
	
	@Override
	public boolean isScanning() {
		return isScaning;
	}
	
	/**
	 * The call to scanBarcode blocks this thread. After it returns the flag is cleared whatever
	 * the result, so a null or empty result sends nothing and the next startScan can run.
	 */
	private void singleScan(){
		if(!isScaning){
			isScaning = true;
			String data = UHF_BT.getInstance().btUHF.scanBarcode();
			LogUtils.logDebug(TAG, "Barcode2D_BT==》startScan  data="+data);
			if(data!=null && !data.isEmpty())
				send(data);
		}
		isScaning = false;
	}
	
	private void continuationScan(){
		isScaning = true;
	}
	
	
	@Override
	public boolean setEnableModule(boolean enable) {
		return false;
	}

	@Override
	public void setOnScanStateChangeListener(
			OnScanStateChangeListener scanStateChangeListener) {
		
	}
}
