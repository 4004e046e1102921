/*
 * Routes scan requests to either a UHF module or a barcode module. Both are picked once, at
 * construction, from the device model: UHF_UART and a UART barcode engine for matching models,
 * UHF_BT and Barcode2D_BT otherwise. The active mode (1 barcode, 2 UHF, 3 UHF continuous) is
 * stored in a system property through reflection and read again on every scan call, so startScan,
 * endScan and isScanning follow the stored value, which defaults to 3. init(Context) must run
 * first: it saves the Context, forces mode 3, registers the set-mode receiver and initialises UHF.
 * changeScanMode frees the module being left and initialises the new one, and free releases both
 * modules and the receiver.
 */
package com.brinorix.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.barcode.BarcodeUtility;
import com.rscja.deviceapi.DeviceConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class RFIDWithUHF {
	// 广播的action
	public static String ScannAction_name = "com.ixvoro.android.receivescanaction";
	// 广播发送的键值
	public static String ScannAction_key = "data";
	//开始扫描
	public static final String ACTION_SCAN_BEGIN_SCANING = "android.intent.action.SCAN_BEGIN_SCANING";
	//停止扫描
	public static final String ACTION_SCAN_END_SCANING = "android.intent.action.SCAN_END_SCANING";
	
	private String TAG = "RFIDWithUHF";
	// 模块接口
	private ScanInterface uhf = null;
	private ScanInterface barcode = null;
	// 广播
	private Receiver receiver = null;
	private Context receiverContext = null;
	private Context context = null;
	//当前模式
	private static int currMode = 0;

	/**
	 * 获取schanInterface对象
	 */
	private RFIDWithUHF() {
		// 初始化模块
		getScanInterfaceToUHF();
		// Both interfaces are resolved here once, so a model change after construction is never
		// noticed.
		getScanInterfaceToBarcode();
	}

	/**
	 * 获取模块
	 */
	private static RFIDWithUHF rfidWithUHF = null;

	/**
	 * Creates the single instance on the first call; the inner check under the class lock stops
	 * two racing threads from both running the constructor.
	 */
	public static RFIDWithUHF getInstance() {
		if (rfidWithUHF == null) {
			synchronized (RFIDWithUHF.class) {
				if (rfidWithUHF == null) {
					rfidWithUHF = new RFIDWithUHF();
				}
			}
		}
		return rfidWithUHF;
	}

	/**
	 * 设置模块（UHF）
	 * 
	 * @return
	 */
	private ScanInterface getScanInterfaceToUHF() {
		String model = DeviceConfiguration.getModel();
		LogUtils.logDebug(TAG, "getScanInterfaceToUHF==>model=" + model);
		// A model name containing any of the three substrings selects UHF_UART; every other model
		// falls back to UHF_BT.
		if (model.contains("C72") || model.contains("C70") || model.contains("C76")) {
			uhf = UHF_UART.getInstance();
		} else {
			uhf = UHF_BT.getInstance();
		}
		return uhf;
	}

	/**
	 * 开启日志
	 * 
	 * @param isDebug
	 */
	public void setDebug(boolean isDebug) {
		LogUtils.isDebug = isDebug;
	}

	/**
	 * 设置模块（Barcode）
	 * 
	 * @return
	 */
	private ScanInterface getScanInterfaceToBarcode() {
		String model = DeviceConfiguration.getModel();
		LogUtils.logDebug(TAG, "getScanInterfaceToBarcode==>model=" + model);
		if (model.contains("C72") || model.contains("C70") || model.contains("C76")) {
			// Only the UART models are split into 1D and 2D engines; all other models get
			// Barcode2D_BT.
			if (isBarcode2D()) {
				barcode = Barcode2D_UART.getInstance();
			} else {
				barcode = Barcode1D.getInstance();
			}
		} else {
			barcode = Barcode2D_BT.getInstance();
		}
		return barcode;
	}

	/**
	 * 获取现当前使用的模块
	 * 
	 * @return
	 */
	private ScanInterface getCurrScanInterface() {
		LogUtils.logDebug(TAG, "getCurrScanInterface==");
		ScanInterface scanInterface = null;
		// The mode comes from the system property, not from currMode. Modes 2 and 3 share the UHF
		// interface, and any other value yields null, so callers only log.
		int mode = getScanMode();
		if (mode == 1) {
			scanInterface = barcode;
		} else if (mode == 2) {
			scanInterface = uhf;
		} else if (mode == 3) {
			scanInterface = uhf;
		}
		return scanInterface;
	}

	/**
	 * 接口--设置扫描回调监听</br> setOnScanComplete
	 */
	public void setOnScanComplete(OnScanCompleteListener onScanComplete) {
		// The same listener goes on both modules, so callbacks keep arriving after a mode switch
		// without registering again.
		uhf.setScanCallBack(onScanComplete);
		barcode.setScanCallBack(onScanComplete);
	}

	/**
	 * 接口--设置状态回调监听</br> setOnScanStateChangeListener
	 */
	public void setOnScanStateChangeListener(OnScanStateChangeListener scanStateChangeListener) {
		uhf.setOnScanStateChangeListener(scanStateChangeListener);
		barcode.setOnScanStateChangeListener(scanStateChangeListener);
	}

	/**
	 * 接口--获取模块当前使用模式</br>
	 * 
	 * @return 返回当前模块使用的模式</br> getScanMode
	 */
	public int getScanMode() {
		String mode = readMode();
		LogUtils.logDebug(TAG, "getScanMode model=" + mode);
		// readMode yields "3" when the property is missing or unreadable, so with nothing written,
		// scans go to UHF. For example, a stored "1" parses to 1, which selects barcode.
		return Integer.parseInt(mode);
	}

	/**
	 * 接口--开始扫描</br> startScan
	 */
	public synchronized void startScan() {
		ScanInterface scanInterface = getCurrScanInterface();
		if (scanInterface != null) {
			scanInterface.startScan();
		}else {
			LogUtils.logDebug(TAG, "startScan scanInterface==null");
		}
	}

	/**
	 * 接口--停止扫描</br> stopScan
	 */
	public synchronized void endScan() {
		ScanInterface scanInterface = getCurrScanInterface();
		if (scanInterface != null) {
			scanInterface.stopScan();
		} else {
			LogUtils.logDebug(TAG, "endScan scanInterface==null");
		}
	}

	/**
	 * 接口--切换模式</br>
	 * 
	 * @param mode mode ==1  Barcode</br>
	 *         mode ==2  UHF</br> 
	 *         mode ==3  Combin</br> changeScanMode
	 */
	public synchronized void changeScanMode(int mode) {
		LogUtils.logDebug(TAG, "getCurrScanInterface==>old model=" + currMode + ",   new mode=" + mode);

		// Out-of-range values are logged and ignored, and neither the property nor currMode
		// changes.
		if (mode >=1 && mode <=3) {
			// The property is written before the lookup, so getCurrScanInterface returns the
			// interface for the new mode.
			writeMode(mode+"");
			ScanInterface scanInterface = getCurrScanInterface();
			if (scanInterface != null) {
				// Modes 2 and 3 set continuation on the same UHF object, and only mode 3 turns it
				// on.
				if (mode == 3) {
					scanInterface.setContinuation(true);
				} else if (mode == 2) {
					scanInterface.setContinuation(false);
				} else {
					scanInterface.setContinuation(false);
				}
			}
			if (mode == 1) {
				// Switching to barcode from any other mode stops and frees UHF. A repeated request
				// for mode 1 returns early, with no re-initialisation.
				if (currMode != mode) {
					if (uhf != null) {
						uhf.stopScan();
						uhf.free(context);
					}
				} else {
					LogUtils.logDebug(TAG, "changeScanMode==>模块没有发生变化不执行直接返回 barcode!");
					return ;
				}
			} else if (mode == 2 || mode == 3) {
				// Coming from barcode, or from 0 before init, frees the barcode module. Moving
				// between 2 and 3 only stops the running UHF scan and records the new mode,
				// skipping init because the same module stays in use.
				if (currMode != 2 && currMode != 3) {
					if (barcode != null) {
						barcode.stopScan();
						barcode.free(context);
					}
				} else {
					if (uhf != null) {
						uhf.stopScan();
					}
					LogUtils.logDebug(TAG, "changeScanMode==>模块没有发生变化不执行直接返回 uhf!");
					currMode = mode;
					return ;
				}
			}

			// Reached only when the module family changed. It uses the Context saved by
			// init(Context), which is still null if init was never called.
			if (scanInterface != null) {
				LogUtils.logDebug(TAG, "changeScanMode==>给新操作的模块重新上电!");

				// 给新操作的模块重新上电
				scanInterface.init(context);
			}

			// currMode is recorded only after the new module has been initialised.
			currMode = mode;
		} else {
			LogUtils.logDebug(TAG, "getCurrScanInterface==>err 参数有误!");
		}
	}

	/**
	 * 接口--初始化铺捉</br>
	 * 
	 * @param mcontext</br>
	 * @return 成功返回true</br>
	 *         失败返回false</br> init
	 */
	public synchronized boolean init(Context mcontext) {
		LogUtils.logDebug(TAG, "-------20190505------------");
		boolean isReady = false;
		// 保存上下文
		if (mcontext != null) {
			// The Context is kept for every later init and free call. The mode is forced to 3 and
			// stored, so init always starts in UHF continuous mode, whatever was stored before.
			context = mcontext;
			currMode = 3;
			writeMode(currMode+"");
			// 不存注册广播
			if (receiver == null && context != null) {
				IntentFilter iFilter = new IntentFilter();
				iFilter.addAction("com.ixvoro.android.setmode");
				receiver = new Receiver();
				context.registerReceiver(receiver, iFilter);
				receiverContext = context;
				LogUtils.logDebug(TAG, "注册com.best.android.setmode广播成功");
			}
			//开启barcode模块的播放声音的功能
			BarcodeUtility.getInstance().enablePlaySuccessSound(context, true);
			//释放barcode模块，并且打开UHF模块
			barcode.free(context);
			// Continuation is turned on to match mode 3, and the result of uhf.init becomes the
			// return value. A null Context returns false without touching anything.
			uhf.setContinuation(true);
			isReady = uhf.init(context);

			if (isReady) {
				isReady = true;
			}
		}

		return isReady;
	}

	/**
	 * 接口--断电处理</br> free
	 */
	public synchronized void free() {
		// Frees both modules whatever the mode. It then drops the receiver so a later init
		// registers a new one, and resets the stored mode to 3.
		if (uhf != null) {
			uhf.free(context);
		}
		if(barcode!=null){
			barcode.free(context);
		}
		
		if (receiver != null) {
			if (context != null) {
				receiverContext.unregisterReceiver(receiver);
				receiver = null;
				LogUtils.logDebug(TAG, "取消com.best.android.setmode广播注册");
			}
		}

		writeMode("3");
	}

	/**
	 * 写模式SystemProperties</br> writeMode
	 * 
	 * @param value
	 */
	@SuppressWarnings("rawtypes")
	public void writeMode(String value) {
		try {
			LogUtils.logDebug(TAG, "-----writeMode-------mode=" + value );
			// SystemProperties is reached by reflection. Any exception is caught and only logged,
			// so the mode may not be stored, and readMode would then return the older value or
			// "3".
			Class clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("set", String.class, String.class);
			method.invoke(clazz, "persist.sys.baishi.mode", value);

		} catch (Exception e) {
			LogUtils.logDebug(TAG, "writeMode>>>>>>>>>>>>>>Exception");
		}
	}

	/**
	 * 内部类-广播</br> 接收本进程发送过来的数据信息</br> onReceive
	 * 
	 */
	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.logDebug(TAG, "Receiver  action=" + action);
			// Only the set-mode action is handled. The extra is trimmed and parsed, so " 2 "
			// becomes changeScanMode(2), "abc" is logged and dropped, and a missing or empty extra
			// is ignored. The range check is left to changeScanMode.
			if ("com.ixvoro.android.setmode".equals(action)) {
				String mode = intent.getStringExtra("mode");
				LogUtils.logDebug(TAG, "Receiver  mode=" + mode);
				if (mode != null && mode.length() > 0) {
					int newMode;
					try {
						newMode = Integer.parseInt(mode.trim());
					} catch (NumberFormatException e) {
						LogUtils.logDebug(TAG, "Receiver  mode 参数有误!");
						return;
					}
					changeScanMode(newMode);
				}
			}
		}
	}
	

	/**
	 * 判断扫描状态
	 * 
	 * @return
	 */
	public boolean isScanning() {
		boolean status = false;
		// Reports the state of the interface for the stored mode only, and false when that mode
		// has no interface.
		ScanInterface scanInterface = getCurrScanInterface();
		if (scanInterface != null) {
			status = scanInterface.isScanning();
		}else {
			LogUtils.logDebug(TAG, "endScan scanInterface==null");
		}
		return status;
	}
	/** 
	 * 读模式SystemProperties</br>
	 * readMode 
	 */  
    private String readMode(){
    	String value = "";
    	try {  
    		Class clazz= Class.forName("android.os.SystemProperties");  
    		Method get = clazz.getDeclaredMethod("get", String.class);  
    		value = (String) get.invoke(null, "persist.sys.baishi.mode");  
    		LogUtils.logDebug(TAG, "-----readMode-------mode=" + value );
    		// A missing or empty property is treated as mode 3, the same as a failed read.
    		if (value==null||value.isEmpty()) {
    			value = "3";
			}
    		
        } catch (Exception e){  
        	value = "3";
        	LogUtils.logDebug(TAG, "readMode>>>>>>>>>>>>>>Exception");
        }
    	return value;
    }
    
    /**
	 * 用来判断是否是2D扫描头
	 * @return 
	 */
	private boolean isBarcode2D(){
		// This default is overwritten in every branch. Any listed engine marker or the
		// front-camera marker means 2D, and anything else, including an empty or unreadable file,
		// means 1D.
		boolean isBarcode2D = true;
		// 1D或者2D扫描头判断adb shell cat /proc/wtk_cameraInfo [/proc/wtk_cameraInfo]

		String scanType = ReadMTKScanType();
		if (scanType != null && !scanType.isEmpty()) {
			if (scanType.contains("6603") || scanType.contains("3601")) {
				LogUtils.logDebug(TAG, "2D 6603 或者 3601 扫描头");
				isBarcode2D = true;
			} else if(scanType.contains("FrontCamera:ialengmipiraw")) {
				LogUtils.logDebug(TAG, "2D FrontCamera:ialengmipiraw扫描头");
				isBarcode2D = true;
			} else if (scanType.contains("4500") || scanType.contains("4750") || scanType.contains("4710")) {
				LogUtils.logDebug(TAG, "4500 或者 4750 或者 4710 扫描头");
				isBarcode2D = true;
			} else {
				LogUtils.logDebug(TAG, "1D扫描头");
				isBarcode2D =false;
			}

		} else {
			LogUtils.logDebug(TAG, "1D扫描头");
			isBarcode2D =false;
		}

		return isBarcode2D;
	}
	
	/**
	 * adb shell cat /proc/wtk_cameraInfo   cat /proc/wtk_cameraInfo
	 * 读取扫描系统中的相机参数
	 * @return
	 */
	private String ReadMTKScanType() {
		LogUtils.logDebug(TAG, "-------ReadMTKScanType----------");
		// Only the first line of the /proc file is read. The result is "" when the file is absent
		// or reading fails, and null when the file is empty, which isBarcode2D covers with its
		// null check.
		String info = "";
		FileInputStream fReader = null;
		InputStreamReader iReader = null;
		BufferedReader bReader = null;
		try {
			File file = new File("/proc/wtk_cameraInfo");
			if (file.exists()) {
				fReader = new FileInputStream("/proc/wtk_cameraInfo");
				iReader = new InputStreamReader(fReader);
				bReader = new BufferedReader(iReader, 4096);
				info = bReader.readLine();
				LogUtils.logDebug(TAG, "ReadMTKScanType:" + info);
			}
		} catch (Exception ex) {
			LogUtils.logDebug(TAG, "-------ReadMTKScanType----------ex=" + ex.getMessage());
		} finally {
			try {
				if (fReader != null) {
					fReader.close();
				}
				if (fReader != null) {
					iReader.close();
				}
				if (fReader != null) {
					bReader.close();
				}
			} catch (Exception exex) {
				
			}
		}
		
		return info;
	}



}
