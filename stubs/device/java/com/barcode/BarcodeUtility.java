// Stand-in for the handheld vendor's barcode SDK class of the same name; it drives the fake
// scanner app stubs.device.ScannerApp. Only for JVM runs; a device build is not made from stubs/.
package com.barcode;

import android.content.Context;

import stubs.device.ScannerApp;

/**
 * Settings and scans of the terminal's scanner app. Every method takes a null context.
 */
public class BarcodeUtility {

    public enum ModuleType {
        BARCODE_1D, BARCODE_2D
    }

    private static BarcodeUtility instance;

    private BarcodeUtility() {
    }

    public static synchronized BarcodeUtility getInstance() {
        if (instance == null) {
            instance = new BarcodeUtility();
        }
        return instance;
    }

    /** Opens the keyboard helper: the scanner app starts serving this app. */
    public void openKeyboardHelper(Context context) {
        if (context != null) {
            ScannerApp.attach(context.getApplicationContext());
        }
    }

    public void closeKeyboardHelper(Context context) {
        ScannerApp.detach();
    }

    /** Barcodes go out as a broadcast of this action with the code under this key. */
    public void setScanResultBroadcast(Context context, String action, String key) {
        ScannerApp.setBarcodeResult(action, key);
    }

    public void startScan(Context context, ModuleType type) {
        ScannerApp.startBarcodeScan();
    }

    public void stopScan(Context context, ModuleType type) {
        ScannerApp.stopBarcodeScan();
    }

    // The scan head's power and the settings below change nothing in what a run feeds.

    public void open(Context context, ModuleType type) {
    }

    public void close(Context context, ModuleType type) {
    }

    public void setScanOutTime(Context context, int seconds) {
    }

    public void setOutputMode(Context context, int mode) {
    }

    public void setReleaseScan(Context context, boolean enable) {
    }

    public void setScanFailureBroadcast(Context context, boolean enable) {
    }

    public void enableContinuousScan(Context context, boolean enable) {
    }

    public void enablePlayFailureSound(Context context, boolean enable) {
    }

    public void enablePlaySuccessSound(Context context, boolean enable) {
    }

    public void enableEnter(Context context, boolean enable) {
    }
}
