/*
 * Controls a built-in UHF reader by sending configuration and start/stop broadcasts to the
 * device's scanner service, with BarcodeUtility setting the shared scan options. init enables the
 * RFID function, points scan results at a private result action, sets keys and repeat filtering
 * from isContinuation, and registers ReceiverBarcode. Scan results and begin/end notices come back
 * only through that receiver. startScan and stopScan only send intents, so isScaning follows the
 * service's broadcasts, not the calls. free undoes init, and every broadcast helper sends nothing
 * while the stored context is null.
 */
package com.brinorix.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.barcode.BarcodeUtility;

import java.util.ArrayList;
import java.util.List;

public class UHF_UART implements ScanInterface {

    /**
     * Intent actions the scanner service listens for; each helper below sends one of them with its
     * own extra key.
     */
    public static final String ACTION_CONTINUOUS_SCAN_RFID = "android.intent.action.CONTINUOUS_SCAN_RFID";
    public static final String ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_RFID = "android.intent.action.CONTINUOUS_SCAN_INTERVAL_TIME_RFID";
    public static final String ACTION_CONTINUOUS_SCAN_TIMEOUT_RFID = "android.intent.action.CONTINUOUS_SCAN_TIMEOUT_RFID";
    private static final String ACTION_SCAN_RESULT_BROADCAST_RFID = "android.intent.action.SCAN_RESULT_BROADCAST_RFID";
    /**
     * Extra names that ReceiverBarcode reads from each result intent.
     */
    public static String KEY_TID = "tid";
    public static String KEY_RSSI = "rssi";
    public static String KEY_PC = "pc";
    /**
     * init tells the service to use this action for results, and ReceiverBarcode filters on it;
     * the EPC travels in the extra named by RESULT_RFID_KEY.
     */
    private static final String RESULT_RFID = "android.intent.action.scanner.RFID";
    private static final String RESULT_RFID_KEY = "data";
    public static final String ACTION_BARCODE_NOT_REPEAT = "android.intent.action.BARCODE_NOT_REPEAT";

    public static final String ACTION_ENABLE_FUNCTION = "android.intent.action.ENABLE_FUNCTION_BARCODE_RFID";

    public static final String ACTION_DISABLE_FUNCTION = "android.intent.action.DISABLE_FUNCTION_BARCODE_RFID";

    public static final String ACTION_START = "android.intent.action.START_BARCODE_RFID";

    public static final String ACTION_STOP = "android.intent.action.STOP_BARCODE_RFID";

    private static boolean loopFlag = false;
    private static UHF_UART uhfUART = null;
    /**
     * Static and true by default, so init turns on continuous scanning and repeat filtering unless
     * setContinuation(false) was called first.
     */
    private static boolean isContinuation = true;
    /**
     * Set only by the service's begin/end broadcasts and reset in free; startScan checks it so it
     * does not send a second start.
     */
    private static boolean isScaning = false;

    /**
     * Stored by init and free. startScan, stopScan and setContinuation send through it, so before
     * init they send nothing.
     */
    private Context context = null;
    //历史记录
    private List<String> historicalRecord = new ArrayList<>();

    private BarcodeUtility uhf = BarcodeUtility.getInstance();
    private OnScanCompleteListener onScanComplete = null;
    private String TAG = UHF_UART.class.getSimpleName();
    private ReceiverBarcode receiverBarcode = null;
    /**
     * The context the receiver was registered with, kept so free unregisters on that same context
     * even if a different one is passed.
     */
    private Context receiverContext = null;
    private OnScanStateChangeListener scanStateChangeListener = null;

    /**
     * Lazily creates the single shared instance under a class lock.
     */
    public static UHF_UART getInstance() {
        if (uhfUART==null){
            synchronized (UHF_UART.class){
                if(uhfUART==null){
                    uhfUART=new UHF_UART();
                }
            }
        }
        return uhfUART;
    }

    private UHF_UART() {
    }

    /**
     * The function is enabled and the result action set before the receiver is registered and the
     * keyboard helper opened. The BarcodeUtility settings, including output mode 2, are passed as
     * given. The receiver is registered only once, so a repeated init reconfigures the service
     * without registering twice. Returns false only for a null context.
     */
    @Override
    public boolean init(Context c) {
        boolean result = false;
        if (c != null) {
            LogUtils.logDebug(TAG, "UHF  \u5f00\u59cb\u521d\u59cb\u5316!");
            context = c;
            enableFunction(context);
            setScanResultBroadcastRFID(context, RESULT_RFID, RESULT_RFID_KEY);
            uhf.setReleaseScan(context, false);
            uhf.setOutputMode(context, 2);
            uhf.setScanFailureBroadcast(context, true);
            uhf.enablePlayFailureSound(context, false);
            uhf.enableEnter(context, false);
            setScanKey(context);
            // Continuous mode pairs continuous RFID scanning with the service's repeat filter;
            // single mode turns both off.
            if (isContinuation) {
                enableBarcodeNotRepeat(context, true);
                setContinuousScanRFID(context, true);
            } else {
                //关闭防反复读
                enableBarcodeNotRepeat(context, false);
                //设置是否连续扫描rfid
                setContinuousScanRFID(context, false);
            }
            //注册广播
            if (receiverBarcode == null) {
                receiverBarcode = new ReceiverBarcode();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(RESULT_RFID);
                // Begin/end actions are also received here, so isScaning and the state listener
                // follow the service.
                intentFilter.addAction("android.intent.action.SCAN_BEGIN_SCANING");
                intentFilter.addAction("android.intent.action.SCAN_END_SCANING");
                context.registerReceiver(receiverBarcode, intentFilter);
                receiverContext = context;
            }
            uhf.openKeyboardHelper(context);
            result = true;
        }

        return result;
    }

    /**
     * A non-null argument replaces the stored context, and a null one keeps the previous context.
     * isScaning is cleared directly because, once the receiver is unregistered, no end broadcast
     * can reach it.
     */
    @Override
    public void free(Context c) {
        if (c != null) {
            context = c;
        }
        stopScan();
        LogUtils.logDebug(TAG, "UHF free !");
        closeUHF(context);
        if (context != null) {
            if (receiverBarcode != null) {
                // Nulling the field lets a later init register the receiver again.
                receiverContext.unregisterReceiver(receiverBarcode);
                receiverBarcode = null;
            }
        }
        isScaning = false;
        uhf.closeKeyboardHelper(context);
    }

    /**
     * Sends no start intent while the service reports a scan in progress. The call returns at
     * once, and results arrive later in ReceiverBarcode.
     */
    @Override
    public void startScan() {
        LogUtils.logDebug(TAG, "UHF startScan !");
        if (isScaning) {
            LogUtils.logDebug(TAG, "UHF \u6b63\u5728\u8bfb\u5361\u4e2d !");
        } else {
            startScan(context);
        }
    }

    /**
     * Sends the stop intent whatever isScaning says; isScaning clears only when the end broadcast
     * arrives.
     */
    @Override
    public void stopScan() {
        LogUtils.logDebug(TAG, "UHF stopScan !");
        stopScan(context);
    }

    @Override
    public void setScanCallBack(OnScanCompleteListener onScanComplete) {
        this.onScanComplete = onScanComplete;
    }





    /**
     * Pushes the change to the service at once if init has stored a context; otherwise only the
     * flag is kept, and init applies it later.
     */
    @Override
    public void setContinuation(boolean continuation) {
        isContinuation = continuation;
        LogUtils.logDebug(TAG, "setContinuation  isContinuation=" + isContinuation);
        if (isContinuation) {
            setContinuousScanRFID(context, true);
            enableBarcodeNotRepeat(context, true);
        } else {
            setContinuousScanRFID(context, false);
            enableBarcodeNotRepeat(context, false);
        }
    }

    @Override
    public boolean isScanning() {
        return isScaning;
    }

    /**
     * Result intents reach the listener as (epc, rssi, mode), with mode 3 in continuous and 2 in
     * single mode, read from isContinuation at delivery time. A missing RSSI becomes "", while the
     * EPC is passed even if null; tid and SCAN_STATE are only logged.
     */
    class ReceiverBarcode extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RESULT_RFID)) {
                String data = intent.getStringExtra(RESULT_RFID_KEY);
                String tid = intent.getStringExtra(KEY_TID);
                String rssi = intent.getStringExtra(KEY_RSSI);
                String status = intent.getStringExtra("SCAN_STATE");
                LogUtils.logDebug(TAG, "\u626b\u63cf\u8fd4\u56de\u6570\u636e  epc=" + data + "  ,status=" + status + ", " + " tid=" + tid + " ,rssi=" + rssi);
                if (rssi == null) {
                    rssi = "";
                }
                if (onScanComplete != null) {
                    onScanComplete.onScanComplete(data, rssi, isContinuation ? 3 : 2);
                }
            } else if ("android.intent.action.SCAN_BEGIN_SCANING".equals(intent.getAction())) {
                // Both begin and end update isScaning before the state listener runs, so the
                // listener sees the new value through isScanning().
                isScaning = true;

                LogUtils.logDebug(TAG, "uhf\u5f00\u59cb\u626b\u63cf isScaning=true  action=" + intent.getAction());

                if (scanStateChangeListener != null) {
                    scanStateChangeListener.onScanStateChanged(isScaning);
                }

            } else if ("android.intent.action.SCAN_END_SCANING".equals(intent.getAction())) {
                isScaning = false;

                LogUtils.logDebug(TAG, "uhf\u505c\u6b62\u626b\u63cf isScaning=false action=" + intent.getAction());

                if (scanStateChangeListener != null) {
                    scanStateChangeListener.onScanStateChanged(isScaning);
                }
            }
        }
    }

    /**
     * 发送启用功能广播
     */
    public void enableFunction(Context context) {
        // Function code 11 is the value used in every enable, disable, start and stop intent in
        // this class.
        if (context != null) {
            int type = 11;
            Intent intent = new Intent(ACTION_ENABLE_FUNCTION);
            intent.putExtra("function", type);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 发送禁用功能广播
     */
    public void closeUHF(Context context) {
        if (context != null) {
            int type = 11;
            Intent intent = new Intent(ACTION_DISABLE_FUNCTION);
            intent.putExtra("function", type);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 设置扫描结果广播
     */
    public void setScanResultBroadcastRFID(Context context, String action, String key) {
        // Tells the service which action and extra name to use for results. init passes
        // RESULT_RFID and RESULT_RFID_KEY, which have to match what ReceiverBarcode filters and
        // reads.
        if (context != null) {
            Intent intent = new Intent(ACTION_SCAN_RESULT_BROADCAST_RFID);
            intent.putExtra("resultAction", action);
            intent.putExtra("data", key);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 设置是否连续扫描rfid
     */
    public void setContinuousScanRFID(Context context, boolean isContinuous) {
        if (context != null) {
            Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_RFID);
            intent.putExtra("isContinuous", isContinuous);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 设置连续盘点rfid间隔时间
     */
    public void setContinuousScanIntervalTimeRFID(Context context, int intervalTime) {
        // The value passes unchanged in the intervalTime extra. init does not call this or the
        // timeout setter, so the service keeps its own values unless a caller sets them.
        if (context != null) {
            Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_INTERVAL_TIME_RFID);
            intent.putExtra("intervalTime", intervalTime);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 设置连续盘点rfid超时时间
     */
    public void setContinuousScanTimeOutRFID(Context context, int timeOut) {
        if (context != null) {
            Intent intent = new Intent(ACTION_CONTINUOUS_SCAN_TIMEOUT_RFID);
            intent.putExtra("timeOut", timeOut);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 配置扫描RFID按键
     */
    private void setScanKey(Context context) {
        // Sends key codes 139 and 280 with type 3 to the service as given.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SCAN_KEY_CONFIG_BARCODE_RFID");
            intent.putExtra("type", 3);
            intent.putExtra("scanKey", new int[]{139, 280});
            context.sendBroadcast(intent);
        }
    }

    public void startScan(Context context) {
        if (context != null) {
            int type = 11;
            Intent scanInt = new Intent(ACTION_START);
            scanInt.putExtra("function", type);
            context.sendBroadcast(scanInt);
        }
    }

    public void stopScan(Context context) {
        if (context != null) {
            int type = 11;
            Intent intent = new Intent(ACTION_STOP);
            intent.putExtra("function", type);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Repeat filtering for this reader is left to the service; the flag travels in the enable
     * extra.
     */
    public void enableBarcodeNotRepeat(Context context, boolean isEnable) {
        if (context != null) {
            Intent intent = new Intent(ACTION_BARCODE_NOT_REPEAT);
            intent.putExtra("enable", isEnable);
            context.sendBroadcast(intent);
        }
    }



    @Override
    public boolean setEnableModule(boolean enable) {
        return false;
    }

    /**
     * The stored listener is called from ReceiverBarcode on each begin or end broadcast.
     */
    @Override
    public void setOnScanStateChangeListener(OnScanStateChangeListener scanStateChangeListener) {
        this.scanStateChangeListener = scanStateChangeListener;
    }

}
