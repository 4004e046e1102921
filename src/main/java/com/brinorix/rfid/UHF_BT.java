/*
 * Drives a Bluetooth UHF RFID reader through the RFIDWithUHFBluetooth SDK behind the ScanInterface
 * contract, as one shared instance. init connects to the first bonded Bluetooth device on a
 * ConnectThread and blocks until a status callback arrives or one minute passes. startScan picks
 * single or continuous inventory from the static isContinuation flag. In continuous mode,
 * TagThread polls the reader buffer and posts batches to a main-looper Handler, which filters
 * repeats through historicalRecord before calling the listener. The static loopFlag and isRuning
 * flags are shared by the scan methods, the polling thread and the hardware-key callback, which
 * toggles scanning.
 */
package com.brinorix.rfid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rscja.deviceapi.RFIDWithUHFBluetooth;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UHF_BT implements ScanInterface {

    private static UHF_BT uhf = null;
    /**
     * TagThread reads this on its own thread as its loop condition, and it is volatile so that
     * thread sees the value stopScan clears.
     */
    private static volatile boolean loopFlag = false;  //标签扫描循环标志
    /**
     * Static and false by default, so the reader does single-tag reads until setContinuation(true)
     * is called.
     */
    private static boolean isContinuation = false;
    /**
     * Guards startScan against re-entry: it is set while a single read or a continuous inventory
     * is in progress, and cleared by stopScan or at the end of singleScan.
     */
    private static boolean isRuning = false;

    private String TAG = UHF_BT.class.getSimpleName();
    public RFIDWithUHFBluetooth btUHF = null;
    private Context context = null;
    /**
     * Registered on the reader in init, so the device's hardware key toggles scanning.
     */
    private KeyEventCallback keyEventCallback = new KeyEventCallback();

    private boolean isBtServiceEnable = false;

    //历史记录
    private List<String> historicalRecord = Collections.synchronizedList(new ArrayList<>());
    private OnScanCompleteListener onScanComplete = null;

    /**
     * Lazily creates the single instance under a class lock; all callers share its reader handle,
     * listener and flags.
     */
    public static UHF_BT getInstance() {
        if (uhf == null) {
            synchronized (UHF_BT.class) {
                if (uhf == null) {
                    uhf = new UHF_BT();
                }
            }
        }
        return uhf;
    }

    private UHF_BT() {
    }

    /**
     * Returns true at once if the reader is already connected. If it is mid-connect, it only
     * disconnects and returns false, so the caller has to call init again. Otherwise it
     * initialises the SDK with the context, registers the key callback and starts ConnectThread,
     * then blocks the calling thread in waitOpen for up to 60 000 ms. A null context returns false
     * without touching the reader.
     */
    @Override
    public boolean init(Context c) {
        boolean result = false;
        if (c != null) {
            // The SDK handle is fetched once and kept across later init calls.
            if (btUHF == null) {
                btUHF = RFIDWithUHFBluetooth.getInstance();
            }
            if (btUHF.getConnectStatus() == RFIDWithUHFBluetooth.StatusEnum.CONNECTED) {
                LogUtils.logDebug(TAG, "\u84dd\u7259\u5df2\u7ecf\u8fde\u63a5!\u4e0d\u91cd\u590d\u8fde\u63a5!");
                return true;
            } else if (btUHF.getConnectStatus() == RFIDWithUHFBluetooth.StatusEnum.CONNECTING) {
                LogUtils.logDebug(TAG, "init uhf\u5728\u8fde\u63a5\u4e2d...\u51c6\u5907\u65ad\u5f00");
                btUHF.disconnect();
            } else {
                context = c;
                LogUtils.logDebug(TAG, "\u5f00\u59cb init");
                btUHF.init(context);
                btUHF.setKeyEventCallback(keyEventCallback);
                // The thread is started before waitOpen. waitOpen checks isNotified first, so a
                // status that arrives before the wait begins is not lost.
                ConnectThread connectThread = new ConnectThread();
                connectThread.start();
                connectThread.waitOpen();
                // If the wait times out with no callback, isResult still holds its initial false.
                result = connectThread.getResult();
                LogUtils.logDebug(TAG, "-----init end-------");
            }
        }


        return result;
    }

    /**
     * Stops any running inventory first, clearing loopFlag so TagThread leaves its loop before the
     * reader is released. Does nothing if init never created the handle.
     */
    @Override
    public void free(Context c) {
        if (btUHF == null) {
            LogUtils.logDebug(TAG, "UHF \u6ca1\u6709\u521d\u59cb\u5316,\u4e0d\u6267\u884cfree!");
        } else {
            //停止扫描
            stopScan();
            LogUtils.logDebug(TAG, "free()");
            //释放模块
            btUHF.free();
        }
    }

    /**
     * Synchronized with stopScan so the flags change under one lock. A call made while isRuning is
     * set is only logged; otherwise the mode chosen by setContinuation decides the path.
     */
    @Override
    public synchronized void startScan() {
        if (isRuning) {
            LogUtils.logDebug(TAG, "uhf \u4e0a\u4e00\u6b21\u626b\u63cf\u8fd8\u672a\u5b8c\u6210!");
            return;
        }
        LogUtils.logDebug(TAG, "\u5f00\u59cb\u5bfb\u5361 isContinuation=" + isContinuation);
        if (isContinuation) {
            continuationScan();
        } else {
            singleScan();
        }
    }

    /**
     * Sends stopInventoryTag only while a continuous inventory runs (loopFlag set); clearing
     * loopFlag ends TagThread's loop. isRuning is reset in every case.
     */
    @Override
    public synchronized void stopScan() {
        if (loopFlag) {
            loopFlag = false;
            if (btUHF != null) {
                LogUtils.logDebug(TAG, "UHF stopInventoryTag()");
                btUHF.stopInventoryTag();
            }
        } else {
            LogUtils.logDebug(TAG, "UHF \u6ca1\u6709\u5224\u65ad\u6807\u7b7e\u4e0d\u6267\u884cstopInventoryTag()");
        }
        isRuning = false;
    }

    @Override
    public void setScanCallBack(OnScanCompleteListener onScanComplete) {
        this.onScanComplete = onScanComplete;
    }


    @Override
    public boolean isScanning() {
        return false;
    }

    @Override
    public boolean setEnableModule(boolean enable) {
        return false;
    }

    @Override
    public void setOnScanStateChangeListener(OnScanStateChangeListener scanStateChangeListener) {

    }

    /**
     * 判断是否存在该标签，不存在则记录下来
     */
    private boolean isExists(String epc) {
        // Only the main-thread handler calls this, so the contains check and the add run one batch
        // at a time. Example: the first "ABC123" returns false and is stored; a later "ABC123"
        // returns true. Lookup is a linear contains over every EPC seen since the last clear.
        boolean result = false;

        if (historicalRecord.contains(epc)) {
            result = true;
        } else {
            historicalRecord.add(epc);
        }

        return result;
    }

    /**
     * Sets isRuning before asking the reader to start, so a second startScan is rejected in the
     * meantime. On success it clears the history and launches TagThread; on failure it rolls both
     * flags back.
     */
    private void continuationScan() {
        if (btUHF == null) {
            LogUtils.logDebug(TAG, "UHF \u6ca1\u6709\u521d\u59cb\u5316,\u4e0d\u6267\u884ccontinuationScan!");
            return;
        }
        if (!loopFlag) {
            isRuning = true;
            if (btUHF.startInventoryTag()) {
                LogUtils.logDebug(TAG, "startScan \u5f00\u59cb\u76d8\u70b9\u6807\u7b7e\u5f00\u542f\u6210\u529f!");
                loopFlag = true;
                // Cleared before TagThread starts, so repeats are filtered per inventory session
                // and never against an earlier one.
                historicalRecord.clear();
                new TagThread().start();
            } else {
                loopFlag = false;
                isRuning = false;
                LogUtils.logDebug(TAG, "startScan \u5f00\u59cb\u76d8\u70b9\u6807\u7b7e\u5f00\u542f\u5931\u8d25!");
            }

        } else {
            LogUtils.logDebug(TAG, "\u6b63\u5728\u8fde\u7eed\u76d8\u70b9\u6807\u7b7e\uff0c\u4e0d\u652f\u6301\u91cd\u590d\u76d8\u70b9\u6807\u7b7e!");
        }
    }

    /**
     * Blocks the calling thread on one inventorySingleTag call and reports synchronously with mode
     * 0 and an empty RSSI string. A null or empty UII gives an empty EPC, and the listener is
     * still called.
     */
    private void singleScan() {
        if (btUHF == null) {
            LogUtils.logDebug(TAG, "UHF \u6ca1\u6709\u521d\u59cb\u5316,\u4e0d\u6267\u884csingleScan!");
        } else {
            isRuning = true;
            String strUII = btUHF.inventorySingleTag();
            LogUtils.logDebug(TAG, "singleScan strUII=" + strUII);
            String strEPC = "";
            if (strUII != null && !strUII.isEmpty()) {
                // The reader returns the tag's UII; convertUiiToEPC turns it into the EPC string
                // the listener receives.
                strEPC = btUHF.convertUiiToEPC(strUII);
            }
            if (onScanComplete != null) {
                onScanComplete.onScanComplete(strEPC, "", 0);
            }
            isRuning = false;
        }
    }

    /**
     * Calls readTagFromBuffer back to back, with no pause, while loopFlag holds. Each non-empty
     * batch goes to the main thread with what = 7 and the list itself in msg.obj.
     */
    class TagThread extends Thread {
        public void run() {
            LogUtils.logDebug(TAG, "TagThread=======> run()");
            while (loopFlag) {
                ArrayList<UHFTAGInfo> list = btUHF.readTagFromBuffer();
                if (list != null && list.size() > 0) {
                    Message msg = handler.obtainMessage();
                    msg.obj = list;
                    msg.what = 7;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Runs on the main looper, so continuous-mode listener calls arrive on the UI thread. Each EPC
     * is reported once per session with mode 1. isExists records an EPC even when no listener is
     * set, so an EPC seen before setScanCallBack is not reported later in that session.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7://盘点命令
                    ArrayList<UHFTAGInfo> list = (ArrayList<UHFTAGInfo>) msg.obj;
                    if (list == null || list.size() <= 0) {
                        break;
                    }
                    for (int k = 0; k < list.size(); k++) {
                        String strEPC = list.get(k).getEPC();
                        if (!isExists(strEPC) && onScanComplete != null) {
                            onScanComplete.onScanComplete(strEPC, "", 1);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Only stores the mode: it takes effect on the next startScan and does not stop a running
     * inventory.
     */
    @Override
    public void setContinuation(boolean continuation) {
        isContinuation = continuation;
        LogUtils.logDebug(TAG, "setContinuation  isContinuation=" + isContinuation);
    }

    /**
     * 蓝牙连接线程
     */
    class ConnectThread extends Thread {
        /**
         * Written by the connect callback and read by init after waitOpen returns.
         */
        private boolean isResult = false;
        /**
         * Set under objectLock, so waitOpen can skip the wait when the status arrived first.
         */
        private boolean isNotified = false;
        private Object objectLock = new Object();

        @Override
        public void run() {
            LogUtils.logDebug(TAG, "-----ConnectThread  run()-------");
            connect();
        }

        /**
         * Waits at most 60 * 1000 = 60 000 ms. It returns on the first notifyOpen, on timeout or
         * on interrupt, and in each case init goes on to read isResult.
         */
        public void waitOpen() {
            synchronized (objectLock) {
                try {
                    LogUtils.logDebug(TAG, "waitOpen begin");
                    if (!isNotified) {
                        objectLock.wait(60 * 1000);
                    }
                    LogUtils.logDebug(TAG, "end waitOpen");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Called on each outcome path of connect, including a missing MAC, so in those cases
         * waitOpen wakes before its full timeout.
         */
        public void notifyOpen() {
            synchronized (objectLock) {
                LogUtils.logDebug(TAG, "notifyOpen begin");
                isNotified = true;
                objectLock.notifyAll();
                LogUtils.logDebug(TAG, "notifyOpen end");
            }
        }

        public boolean getResult() {
            return isResult;
        }

        /**
         * btUHF.connect reports the outcome through BTStatusCallback. CONNECTED, DISCONNECTED and
         * CONNECTING each wake the waiter, so the first of these statuses delivered decides init's
         * result; a first CONNECTING report makes init return false.
         */
        public void connect() {
            LogUtils.logDebug(TAG, "------connect()------------");
            String mac = ReadMAC();
            if (mac == null || mac.isEmpty()) {
                LogUtils.logDebug(TAG, "mac==null || mac.isEmpty()");
                isResult = false;
                notifyOpen();
                return;
            }

            LogUtils.logDebug(TAG, "-----\u5f00\u59cb\u8fde\u63a5\u84dd\u7259-------mac=" + mac);

            btUHF.connect(mac, new RFIDWithUHFBluetooth.BTStatusCallback() {
                @Override
                public void getStatus(RFIDWithUHFBluetooth.StatusEnum status, BluetoothDevice btDevice) {
                    if (status == RFIDWithUHFBluetooth.StatusEnum.CONNECTED) {
                        LogUtils.logDebug(TAG, "---------StatusEnum.CONNECTED----------");
                        isResult = true;
                        notifyOpen();
                    } else if (status == RFIDWithUHFBluetooth.StatusEnum.DISCONNECTED) {
                        LogUtils.logDebug(TAG, "---------StatusEnum.DISCONNECTED----------");
                        isResult = false;
                        notifyOpen();
                    } else if (status == RFIDWithUHFBluetooth.StatusEnum.CONNECTING) {
                        LogUtils.logDebug(TAG, "---------StatusEnum.CONNECTING----------");
                        isResult = false;
                        notifyOpen();
                    }
                }
            });


        }

        /**
         * 读取MAC地址----->取第一个已绑定的蓝牙设备
         */
        private String ReadMAC() {
            // Returns the address of whichever device the bonded set's iterator yields first, with
            // no filtering by name or type. A missing adapter or an empty set gives "", which
            // connect treats as failure.
            LogUtils.logDebug(TAG, "ReadMAC()");
            BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBtAdapter != null) {
                //获取已经绑定的设备
                Set<BluetoothDevice> bondedDevices = mBtAdapter.getBondedDevices();
                if (bondedDevices != null) {
                    Iterator<BluetoothDevice> it = bondedDevices.iterator();
                    if (it.hasNext()) {
                        BluetoothDevice btDevice = it.next();
                        LogUtils.logDebug(TAG, "getMac=====> address:" + btDevice.getAddress() + "  device.name=" + btDevice.getName());
                        return btDevice.getAddress();
                    }
                }
            }
            return "";
        }
    }

    //蓝牙扫描按键
    class KeyEventCallback implements RFIDWithUHFBluetooth.KeyEventCallback {

        /**
         * Time of the last accepted key press in milliseconds; starting at 0 lets the first press
         * through.
         */
        long lastTime = 0;

        /**
         * Ignored unless the reader is connected. A press within 100 ms of the last accepted one
         * is dropped: with lastTime = 1000, a press at 1050 gives 50 and is ignored, while one at
         * 1150 gives 150 and is accepted. An accepted press stops a running continuous inventory,
         * or else calls startScan.
         */
        @Override
        public void getKeyEvent(int keyCode) {
            LogUtils.logDebug(TAG, "keycode =" + keyCode);

            if (btUHF.getConnectStatus() == RFIDWithUHFBluetooth.StatusEnum.CONNECTED) {
                if (System.currentTimeMillis() - lastTime > 0 && System.currentTimeMillis() - lastTime > 100) {
                    lastTime = System.currentTimeMillis();

                    //开始或停止扫描
                    if (loopFlag) {
                        stopScan();
                    } else {
                        startScan();
                    }
                } else {
                    LogUtils.logDebug(TAG, "\u8fde\u7eed\u6309\u4e0b\u626b\u63cf\u6309\u952e\u7684\u65f6\u95f4\u592a\u77ed!");
                }
            }
        }
    }

}
