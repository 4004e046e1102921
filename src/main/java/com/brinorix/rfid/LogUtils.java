/*
 * Gated logging: both methods write only when isDebug is true, under one fixed tag, with the
 * caller's tag prefixed; logDebug writes at error level.
 */
package com.brinorix.rfid;

import android.util.Log;

/**
 * 日志管理
 */
public class LogUtils {
	public static boolean isDebug = false;// 日志总开关
	static String TAG = "Scanner_vendor_RFID";
	
	public static void logDebug(String tag, String msg) {
		if (isDebug)
			Log.e(TAG, tag + "==>" + msg);
	}
	
	public static void logV(String tag, String msg) {
		if (isDebug)
			Log.v(TAG, tag + "==>" + msg);
	}
}
