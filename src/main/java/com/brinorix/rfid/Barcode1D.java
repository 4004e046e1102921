/*
 * Drives the built-in 1D barcode module through the BarcodeUtility service, with one lazily
 * created instance shared by all callers. init opens the module, configures it to report results
 * as a broadcast under RFIDWithUHF's action and key, sends two vendor configuration broadcasts,
 * and registers a receiver for result and begin/end broadcasts. startScan and stopScan only
 * forward to BarcodeUtility; the receiver is what sets and clears the static scanning flag and
 * tells the state listener. init must come before scanning, because context stays null until then,
 * and free undoes init.
 */
package com.brinorix.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.barcode.BarcodeUtility;

/**
 * 1D扫描器
 */
public class Barcode1D implements ScanInterface {
	
	/**
	 * Action of the broadcast sent by enableBarcodeNotRepeat; its boolean extra "enable" carries
	 * the setting.
	 */
	public final static String ACTION_BARCODE_NOT_REPEAT = "android.intent.action.BARCODE_NOT_REPEAT";
	private BarcodeUtility barcode = BarcodeUtility.getInstance();
	private String TAG = "Barcode1D";
	private static Barcode1D barcode1D = null;
	private static boolean isContinuation = false;
	private Context context = null;
	private ReceiverBarcode receiverBarcode = null;
	/**
	 * Context the receiver was registered on, kept apart from context so that free unregisters on
	 * that same context even when it is given a different one.
	 */
	private Context receiverContext = null;
	private static boolean isScaning = false;
	private OnScanStateChangeListener scanStateChangeListener = null;

	private Barcode1D(){
		
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static Barcode1D getInstance() {
		if (barcode1D == null) {
			synchronized (Barcode1D.class) {
				if (barcode1D == null)
					barcode1D = new Barcode1D();
			}
		}

		return barcode1D;
	}
	
	/**
	 * Does not set the scanning flag itself; it becomes true only when the SCAN_BEGIN_SCANING
	 * broadcast arrives at the receiver.
	 */
	@Override
	public void startScan() {	
			LogUtils.logDebug(TAG, "Barcode1D  开始扫描!");
			barcode.startScan(context, BarcodeUtility.ModuleType.BARCODE_1D);
	}

	@Override
	public void stopScan() {		
		LogUtils.logDebug(TAG, "Barcode1D  停止扫描!");
		barcode.stopScan(context, BarcodeUtility.ModuleType.BARCODE_1D);
	}

	/**
	 * Returns false and changes nothing when c is null. Otherwise the module is opened before any
	 * settings are applied, with a scan timeout of 5, continuous scan, failure sound and Enter
	 * turned off, and failure broadcasts turned on.
	 */
	@Override
	public boolean init(Context c) {
		boolean ret = false;
		if (c != null) {
			this.context = c;
			LogUtils.logDebug(TAG, "Barcode1D  开始初始化!");
			barcode.open(context, BarcodeUtility.ModuleType.BARCODE_1D);
			barcode.setScanResultBroadcast(context,RFIDWithUHF.ScannAction_name, RFIDWithUHF.ScannAction_key);
			barcode.setScanOutTime(context,5);
			barcode.setReleaseScan(context,false);
			barcode.setOutputMode(context,2);
			barcode.setScanFailureBroadcast(context,true);
			barcode.enableContinuousScan(context,false);
			barcode.enablePlayFailureSound(context,false);
			barcode.enableEnter(context,false);
			barcode.openKeyboardHelper(context);
			enableBarcodeNotRepeat(context,false);
			setScanKey(context);
			// Calling init again reapplies every setting but registers no second receiver.
			if (receiverBarcode == null) {
				receiverBarcode = new ReceiverBarcode();
				IntentFilter filter = new IntentFilter();
				filter.addAction(RFIDWithUHF.ScannAction_name);
				filter.addAction("android.intent.action.SCAN_BEGIN_SCANING");
				filter.addAction("android.intent.action.SCAN_END_SCANING");
				context.registerReceiver(receiverBarcode, filter);
				receiverContext = context;
			}
			ret = true;
		}
		return ret;
	}

	@Override
	public void free(Context c) {
		// A null argument keeps the context saved by init.
		if(c!=null)
			this.context=c;
		LogUtils.logDebug(TAG, "Barcode1D  free()!");
		if (context == null) {
			LogUtils.logDebug(TAG, "context==null");
		}
		// The scan is stopped before the module is closed.
		stopScan();
		barcode.close(context, BarcodeUtility.ModuleType.BARCODE_1D);
		// Once the receiver is unregistered and set to null, a second free skips this step.
		if (receiverBarcode != null && context != null) {
			receiverContext.unregisterReceiver(receiverBarcode);
			receiverBarcode = null;
		}
		isScaning = false;
		LogUtils.logDebug(TAG,"关闭键盘助手模块!");
		barcode.closeKeyboardHelper(context);
	}

	@Override
	public void setScanCallBack(OnScanCompleteListener onScanComplete) {
		
	}
	
	@Override
	public void setContinuation(boolean continuation) {
		isContinuation = continuation;
		
	}
	
	@Override
	public boolean isScanning() {
		return isScaning;
	}
	
	/**
	 * 设置是否禁止重复扫描相同条码内容
	 * 
	 * @param context
	 * @param enabled
	 */
	public void enableBarcodeNotRepeat(Context context,boolean enabled) {
		if (context != null) {
			Intent intent = new Intent(ACTION_BARCODE_NOT_REPEAT);
			intent.putExtra("enable", enabled);
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * Sends the scan-key configuration broadcast with type 0 and the key code array shown here.
	 */
	private void setScanKey(Context context) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SCAN_KEY_CONFIG_BARCODE_RFID");
		intent.putExtra("type", 0);
		intent.putExtra("scanKey", new int[]{ 139, -2, 280});
		context.sendBroadcast(intent);
	}
	
	@Override
	public boolean setEnableModule(boolean enable) {
		return false;
	}
	
	@Override
	public void setOnScanStateChangeListener(OnScanStateChangeListener scanStateChangeListener) {
		this.scanStateChangeListener = scanStateChangeListener;
		
	}
	
	class ReceiverBarcode extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A result broadcast clears the flag unless SCAN_STATE is exactly "cancel". A missing
			// state also clears it, because "cancel".equals(null) is false. This branch does not
			// call the state listener.
			if (intent.getAction().equals(RFIDWithUHF.ScannAction_name)) {
				String barCode = intent.getStringExtra("data");
				String status = intent.getStringExtra("SCAN_STATE");
				LogUtils.logDebug(TAG,"扫描完成  barCode="+barCode+"  ,status="+status);
				if(!"cancel".equals(status))
					isScaning = false;
			}else if("android.intent.action.SCAN_BEGIN_SCANING".equals(intent.getAction())){
				// Only the begin and end broadcasts notify the listener, each passing the flag's
				// new value.
				isScaning = true;
				LogUtils.logDebug(TAG,"----------1D开始扫描  isScaning=true---------");
		        if(scanStateChangeListener!=null)
		        	scanStateChangeListener.onScanStateChanged(isScaning);
			}else if("android.intent.action.SCAN_END_SCANING".equals(intent.getAction())){
				isScaning = false;
				LogUtils.logDebug(TAG,"-------1D结束扫描 isScaning=false------------");
		        if(scanStateChangeListener!=null)
		        	scanStateChangeListener.onScanStateChanged(isScaning);
			}
		}
	}

}
