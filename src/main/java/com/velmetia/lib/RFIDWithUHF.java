/*
 * Drives a UHF tag reader and a barcode engine through a bound remote IUHF service, shared as one
 * process-wide instance. init binds the service, and once it connects, onServiceConnected opens
 * the device, sets antenna power and the query group, registers a broadcast receiver and installs
 * an RFIDCallBack whose inventory, read and write events go to the listeners the caller set.
 * startScan toggles inventory according to the service's scan mode and endScan stops it; in
 * continuous mode the synchronized list sEPC holds back repeat EPCs until a stop clears it. The
 * wrappers that catch RemoteException return -1 on failure, the others let it reach the caller,
 * and release unbinds and clears the shared instance.
 */
package com.velmetia.lib;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.SoundPool;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.widget.Toast;

import com.velmetia.lib.utils.StringUtils;
import com.velmetia.libuhf.bean.DynamicQParams;
import com.velmetia.libuhf.bean.FixedQParams;
import com.velmetia.libuhf.bean.SpdInventoryData;
import com.velmetia.libuhf.bean.SpdReadData;
import com.velmetia.libuhf.bean.SpdWriteData;
import com.velmetia.server.IUHF;
import com.velmetia.server.RFIDCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RFID模块
 */

public class RFIDWithUHF {
    public static final int EPC_A = 1;
    /**
     * IUHFService
     */
    private IUHF iuhf;
    /**
     * 扫描模式
     */
    public final int MODE_SCAN = 1;
    /**
     * Compared against iuhf.getScanMode(): MODE_SCAN triggers the barcode engine, MODE_UHF ends
     * inventory after the first reported tag, and MODE_UHF_RE reports each new EPC until stopped.
     */
    public final int MODE_UHF = 2;
    public final int MODE_UHF_RE = 3;
    /**
     * 扫描回调接口
     */
    private OnScanCompleteListener onScanCompleteListener;
    /**
     * Called on every inventory start and stop, so it must be set before scanning begins.
     */
    private OnScanStateChangeListener onScanStateChangeListener;
    /**
     * 读操作回调接口
     */
    private OnReadListener onReadListener;
    /**
     * 写操作回调接口
     */
    private OnWriteListener onWriteListener;
    /**
     * Shared instance. release sets it to null, so the next getInstance builds a fresh, unbound
     * object, while onServiceDisconnected puts the current object back after its own release call.
     */
    private static RFIDWithUHF rfidWithUHF;
    /**
     * SE4500扫描
     */
    static final String SCAN_BARCODE = "com.geomobile.se4500barcode";
    /**
     * Action the barcode engine broadcasts when decoding finishes; the receiver re-sends its
     * se4500 extra under ACTION_BARCODE_CUSTOM as "data".
     */
    private final String ACTION_BARCODE_RECE = "com.se4500.onDecodeComplete";
    private final String ACTION_BARCODE_CUSTOM = "com.ixvoro.android.receivescanaction";
    /**
     * External actions handled by receiver: START_SCAN toggles inventory and STOP_SCAN ends it
     * only in MODE_UHF.
     */
    private static final String START_SCAN = "com.spd.action.start_uhf";
    private static final String STOP_SCAN = "com.spd.action.stop_uhf";

    /**
     * service Connection
     */
    ServiceConnection serviceConnection;
    /**
     * service action
     */
    private final String ACTION_SERVICE = "com.velmetia.rfidwithuhf";
    /**
     * service package
     */
    private final String PACKAGE_SERVICE = "com.velmetia.uhfserver";

    private RFIDWithUHF() {
    }

    /**
     * Creates the instance lazily. After release, a call here returns a new object that needs init
     * again before any service call works.
     */
    public static RFIDWithUHF getInstance() {
        if (rfidWithUHF == null) {
            rfidWithUHF = new RFIDWithUHF();
        }
        System.out.println("===RFIDWithUHF===" + rfidWithUHF);
        return rfidWithUHF;
    }

    /**
     * Context given to init; startScan uses it to send the barcode broadcast.
     */
    private Context context;

    /**
     * True from inventoryStart until inventoryStop. Single-mode inventory events are reported only
     * while it is true, so events that arrive after endScan are dropped.
     */
    boolean isScan = false;
    /**
     * 缓存扫描过的数据
     */
    private List<String> sEPC = Collections.synchronizedList(new ArrayList<>());

    private SoundPool soundPool;
    /**
     * Id returned by load and passed to play in the inventory callbacks.
     */
    private int soundId;

    /**
     * Builds a default SoundPool and loads the beep. Loading is asynchronous, so a play issued
     * before it finishes may be silent.
     */
    private void initVoice() {
        SoundPool.Builder builder = new SoundPool.Builder();
        soundPool = builder.build();
        soundId = soundPool.load("/system/media/audio/ui/VideoRecord.ogg", 0);
    }

    /**
     * Called from release; initVoice builds a new pool on the next connection.
     */
    private void releaseVoice() {
        soundPool.release();
    }

    /**
     * 初始化服务
     *
     * @param context Context
     */
    public void init(final Context context) {
        this.context = context;
        // Start time for the connect-duration toast shown in onServiceConnected.
        final long time = SystemClock.elapsedRealtime();
        // Binding happens only while no service is held, so calling init again on a connected
        // instance does nothing.
        if (iuhf == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // release clears the scan listener and the shared instance. Both are restored
                    // here so the caller keeps the same object and listener while this same
                    // connection object is bound again.
                    OnScanCompleteListener listener = onScanCompleteListener;
                    release(context);
                    rfidWithUHF = RFIDWithUHF.this;
                    onScanCompleteListener = listener;
                    Toast.makeText(context, "失去连接", Toast.LENGTH_LONG).show();
                    System.out.println("失去连接");
                    // Rebinding with this connection means a reconnect runs the full setup in
                    // onServiceConnected again.
                    connectService(context, this);
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Proxy through which every other method reaches the service.
                    iuhf = IUHF.Stub.asInterface(service);
                    Toast.makeText(context, SystemClock.elapsedRealtime() - time + "ms成功", Toast.LENGTH_LONG).show();
                    // Sound and receiver are created on each connection and torn down by release.
                    initVoice();
                    initReceiver(context);
                    try {
                        // The device is opened, then given 500 ms before antenna power is set to
                        // 32 and the query group to (0, 1, 0). Each result code is only logged,
                        // not checked.
                        iuhf.openDev();
                        SystemClock.sleep(500);
                        int res = iuhf.setAntennaPower(32);
                        Log.d("zzc", "" + res + "天线功率:" + iuhf.getAntennaPower());
                        res = iuhf.setQueryTagGroup(0, 1, 0);
                        Log.d("zzc", "" + res + "通话项:" + iuhf.getQueryTagGroup());
                        // Registered last, after the device is configured. Its methods run when
                        // the service calls back into this process.
                        iuhf.setCallBack(new RFIDCallBack.Stub() {
                            @Override
                            public void onInventoryData(SpdInventoryData mData) throws RemoteException {
                                // Mode is read from the service on every event. In MODE_UHF the
                                // first tag is reported while isScan is true, then endScan stops
                                // inventory, so later events find isScan false and are dropped.
                                if (iuhf.getScanMode() == MODE_UHF) {
                                    //单次扫描
                                    if (isScan) {
                                        if (isVoice) {
                                            soundPool.play(soundId, 1, 1, 0, 0, 1);
                                        }
                                        onScanCompleteListener.onScanComplete(mData.getEpc(), mData.rssi, getScanMode());
                                    }
                                    endScan();
                                } else if (iuhf.getScanMode() == MODE_UHF_RE) {
                                    //连续扫描
                                    caches(mData);
                                }
                            }

                            @Override
                            public void onReadData(SpdReadData mData) throws RemoteException {
                                // Read and write results pass through unchanged, so the matching
                                // listener must be set before issuing tag reads or writes.
                                onReadListener.onReadListener(mData);
                            }

                            @Override
                            public void onWriteData(SpdWriteData mData) throws RemoteException {
                                onWriteListener.onWriteListener(mData);
                            }
                        });
                    } catch (RemoteException e) {
                        // A RemoteException from any setup call skips the remaining steps,
                        // including setCallBack, but the binding is kept.
                        e.printStackTrace();
                    }
                }
            };
            System.out.println("====初始化===");
            connectService(context, serviceConnection);
        }
    }

    /**
     * Runs for each continuous-mode event. It is synchronized so the contains check and the add
     * act as one step. Example: events A, B, A give two callbacks, A then B; stopping the scan
     * clears sEPC, so A is reported again on the next scan.
     */
    private synchronized void caches(SpdInventoryData mData) {
        String epc = mData.getEpc();
        if (!sEPC.contains(epc)) {
            if (isVoice) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
            onScanCompleteListener.onScanComplete(mData.getEpc(), mData.rssi, getScanMode());
            sEPC.add(epc);
        }
    }

    /**
     * 连接服务
     *
     * @param context           Context
     * @param serviceConnection ServiceConnection
     */
    private void connectService(Context context, ServiceConnection serviceConnection) {
        // Action plus package make an explicit bind to the service app; BIND_AUTO_CREATE starts
        // the service if it is not already running.
        Intent intent = new Intent();
        intent.setAction(ACTION_SERVICE);
        intent.setPackage(PACKAGE_SERVICE);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Acts as a toggle in both UHF modes: the first call starts inventory and stamps
     * startCheckingTime, and the second stops it and clears sEPC so the next scan reports every
     * tag afresh. In MODE_SCAN it sends the barcode broadcast instead, and any other mode does
     * nothing.
     */
    public void startScan() {
        if (iuhf != null) {
            try {
                switch (iuhf.getScanMode()) {
                    case MODE_SCAN:
                        SystemProperties.set("persist.sys.scanstopimme", "false");
                        context.sendBroadcast(new Intent(SCAN_BARCODE));
                        break;
                    case MODE_UHF:
                    case MODE_UHF_RE:
                        //开始扫描
                        if (!isScan) {
                            iuhf.inventoryStart();
                            startCheckingTime = System.currentTimeMillis();
                            isScan = true;
                            onScanStateChangeListener.onScanStateChanged(isScan);
                        } else {
                            //结束扫描
                            iuhf.inventoryStop();
                            isScan = false;
                            onScanStateChangeListener.onScanStateChanged(isScan);
                            sEPC.clear();
                        }

                        break;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stops only a running scan, so repeated calls or calls in MODE_SCAN have no effect. In
     * MODE_UHF it runs from the inventory callback. Continuous-mode events that arrive during the
     * 100 ms pause are still checked against the old list before it is cleared.
     */
    public void endScan() {
        if (iuhf != null) {
            if (isScan) {
                try {
                    iuhf.inventoryStop();
                    isScan = false;
                    onScanStateChangeListener.onScanStateChanged(isScan);
                    SystemClock.sleep(100);
                    sEPC.clear();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports only this object's flag, not the device's state.
     */
    public boolean isScanning() {
        return isScan;
    }

    /**
     * No mode is stored locally; startScan, the receiver and the callback all read it back from
     * the service.
     */
    public void changeScanMode(int mode) {
        if (iuhf != null) {
            try {
                iuhf.changeScanMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 when unbound or when the call fails, a value that matches no MODE constant, so
     * callers comparing against the modes fall through.
     */
    public int getScanMode() {
        if (iuhf != null) {
            try {
                return iuhf.getScanMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 设置回调
     *
     * @param onScanCompleteListener OnScanCompleteListener
     */
    public void setOnScanComplete(OnScanCompleteListener onScanCompleteListener) {
        // release clears this listener, and onServiceDisconnected restores it.
        this.onScanCompleteListener = onScanCompleteListener;
    }

    public void setOnScanStateChangeListener(OnScanStateChangeListener onScanStateChangeListener) {
        this.onScanStateChangeListener = onScanStateChangeListener;
    }

    public void setOnReadListener(OnReadListener onReadListener) {
        this.onReadListener = onReadListener;
    }

    public void setOnWriteListener(OnWriteListener onWriteListener) {
        this.onWriteListener = onWriteListener;
    }

    /**
     * 设置频率
     *
     * @param region int
     * @return int
     */
    public int setFreqRegion(int region) {
        // Returns the service's result code, or -1 when a RemoteException is caught. iuhf must
        // already be bound, because there is no null check here or in the wrappers that follow.
        int res = -1;
        try {
            res = iuhf.setFreqRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 设置功率
     *
     * @param value int
     * @return int
     */
    public int setAntennaPower(int value) {
        int res = -1;
        try {
            res = iuhf.setAntennaPower(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 读取频率
     *
     * @return int
     */
    public int getFreqRegion() {
        int res = -1;
        try {
            res = iuhf.getFreqRegion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 读取功率
     *
     * @return int
     */
    public int getAntennaPower() {
        int res = -1;
        try {
            res = iuhf.getAntennaPower();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 设置用户密码
     *
     * @param which   int
     * @param curPass 现在的密码
     * @param newPass 新密码
     * @return int
     */
    public int setPassword(int which, String curPass, String newPass) {
        int res = -1;
        try {
            res = iuhf.setPassword(which, curPass, newPass);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 指定用户区锁
     *
     * @param type   锁类型
     * @param area   区
     * @param passwd 当前密码
     * @return int
     */
    public int setLock(int type, int area, String passwd) {
        int res = -1;
        try {
            res = iuhf.setLock(type, area, passwd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 设置询查标签组，被选中的标签和会话
     *
     * @param selected int
     * @param session  int
     * @param target   int
     * @return int
     */
    public int setQueryTagGroup(int selected, int session, int target) {
        int res = -1;
        try {
            res = iuhf.setQueryTagGroup(selected, session, target);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 查询Query会话
     *
     * @return int
     */
    public int getQueryTagGroup() {
        int res = -1;
        try {
            res = iuhf.getQueryTagGroup();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 设置选择参数
     *
     * @param area    int
     * @param addr    int
     * @param length  int
     * @param content byte[]
     * @return int
     */
    public int mask(int area, int addr, int length, byte[] content) {
        int res = -1;
        try {
            res = iuhf.mask(area, addr, length, content);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 取消过滤设置
     *
     * @return int
     */
    public int cancelMask() {
        int res = -1;
        try {
            res = iuhf.cancelMask();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 设置QT命令标签的读写模式
     *
     * @param rpaswd      byte[]
     * @param cmdType     int
     * @param memType     int
     * @param persistType int
     * @param rangeType   int
     * @return int
     */
    public int setQT(byte[] rpaswd, int cmdType, int memType, int persistType, int rangeType) {
        int res = -1;
        try {
            res = iuhf.setQT(rpaswd, cmdType, memType, persistType, rangeType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 设置Monza标签QT模式
     *
     * @param memMap         int
     * @param maskFlag       int
     * @param accessPassword byte[]
     * @return int
     */
    public int setMonzaQtTagMode(int memMap, int maskFlag, byte[] accessPassword) {
        int res = -1;
        try {
            res = iuhf.setMonzaQtTagMode(memMap, maskFlag, accessPassword);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 读取Monza QT标签
     *
     * @param memMap  int
     * @param pwd     byte[]
     * @param bank    int
     * @param address int
     * @param length  int
     * @return int
     */
    public int readMonzaQtTag(int memMap, byte[] pwd, int bank, int address, int length) {
        int res = -1;
        try {
            res = iuhf.readMonzaQtTag(memMap, pwd, bank, address, length);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 写入Monza QT标签
     *
     * @param memMap    int
     * @param pwd       byte[]
     * @param bank      int
     * @param address   int
     * @param length    int
     * @param writeData byte[]
     * @return int
     */
    public int writeMonzaQtTag(int memMap, byte[] pwd, int bank, int address, int length, byte[] writeData) {
        int res = -1;
        try {
            res = iuhf.writeMonzaQtTag(memMap, pwd, bank, address, length, writeData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 选择卡片
     *
     * @param bank  int
     * @param epc   byte[]
     * @param mFlag boolean
     * @return int
     */
    public int selectCard(int bank, byte[] epc, boolean mFlag) {
        int res = -1;
        try {
            res = iuhf.selectCard(bank, epc, mFlag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 选择卡片
     *
     * @param bank  int
     * @param epc   hex str
     * @param mFlag boolean
     * @return int
     */
    public int selectCard(int bank, String epc, boolean mFlag) {
        // Converts the hex string with StringUtils.stringToByte, then sends the same request as
        // the byte[] overload.
        byte[] bytes = StringUtils.stringToByte(epc);
        int res = -1;
        try {
            res = iuhf.selectCard(bank, bytes, mFlag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 读取区域
     *
     * @param area   area
     * @param addr   addr
     * @param count  count
     * @param passwd passwd
     * @return int
     */
    public int readArea(int area, int addr, int count, String passwd) throws RemoteException {
        // From here on, the wrappers let RemoteException reach the caller instead of turning it
        // into -1.
        return iuhf.readArea(area, addr, count, passwd);
    }

    /**
     * 写入区域
     *
     * @param area    area
     * @param addr    addr
     * @param count   count
     * @param passwd  passwd
     * @param content content
     * @return int
     */
    public int writeArea(int area, int addr, int count, String passwd, byte[] content) throws RemoteException {
        return iuhf.writeArea(area, addr, count, passwd, content);
    }

    /**
     * Returns the area's bytes from the service, where readArea returns only an int.
     */
    public byte[] read_area(int area, int addr, int count, String passwd) throws RemoteException {
        return iuhf.read_area(area, addr, count, passwd);
    }

    /**
     * dynamic algorithm
     *
     * @param startQ    startQ
     * @param minQ      minQ
     * @param maxQ      maxQ
     * @param tryCount  tryCount
     * @param target    target
     * @param threshold threshold
     * @return int
     * @throws RemoteException
     */
    public int setDynamicAlgorithm(int startQ, int minQ, int maxQ, int tryCount, int target, int threshold) throws RemoteException {
        return iuhf.setDynamicAlgorithm(startQ, minQ, maxQ, tryCount, target, threshold);
    }

    /**
     * Set fixed algorithm
     *
     * @param qValue   Q value
     * @param tryCount tryCount
     * @param target   target
     * @param repeat   repeat
     * @return result
     */
    public int setFixedAlgorithm(int qValue, int tryCount, int target, int repeat) throws RemoteException {
        return iuhf.setFixedAlgorithm(qValue, tryCount, target, repeat);
    }

    /**
     * Read dynamic algorithm
     *
     * @param param DynamicQParams object
     * @return result
     * @throws RemoteException
     */
    public int getDynamicAlgorithm(DynamicQParams param) throws RemoteException {
        return iuhf.getDynamicAlgorithm(param);
    }

    /**
     * read fixed algorithm
     *
     * @param param FixedQParams object
     * @return result
     * @throws RemoteException
     */
    public int getFixedAlgorithm(FixedQParams param) throws RemoteException {
        return iuhf.getFixedAlgorithm(param);
    }

    /**
     * Setting Gen2 Q value
     *
     * @param qValue Q value
     * @return result
     */
    public int setGen2QValue(int qValue) throws RemoteException {
        return iuhf.setGen2QValue(qValue);
    }

    /**
     * Setting Gen2 Target
     *
     * @param target target
     * @return result
     */
    public int setGen2Target(int target) throws RemoteException {
        return iuhf.setGen2Target(target);
    }

    /**
     * read Gen2 value array
     *
     * @return int array
     * @throws RemoteException
     */
    public int[] getGen2AllValue() throws RemoteException {
        return iuhf.getGen2AllValue();
    }

    /**
     * START_SCAN stops a running scan or otherwise calls startScan, which in MODE_SCAN triggers
     * the barcode engine. STOP_SCAN leaves a continuous scan running. Barcode results are
     * re-broadcast for other apps.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            assert action != null;
            switch (action) {
                case START_SCAN:
                    if (isScan) {
                        endScan();
                    } else {
                        startScan();
                    }
                    break;
                case STOP_SCAN:
                    if (isScan && getScanMode() == MODE_UHF) {
                        endScan();
                    }
                    break;
                case ACTION_BARCODE_RECE:
                    String data = intent.getStringExtra("se4500");
                    context.sendBroadcast(new Intent(ACTION_BARCODE_CUSTOM).putExtra("data", data));
                    break;
            }
        }
    };

    /**
     * Registered with the context passed to init on each connection; release unregisters it.
     */
    private void initReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(START_SCAN);
        filter.addAction(STOP_SCAN);
        filter.addAction(ACTION_BARCODE_RECE);
        context.registerReceiver(receiver, filter);
    }

    /**
     * The steps run in order inside one try, so the first exception, for example from a connection
     * that is not bound, skips the rest without notice. The shared instance and scan listener are
     * cleared first, and iuhf is set to null last so init can bind again.
     */
    public void release(Context context) {
        try {
            rfidWithUHF = null;
            onScanCompleteListener = null;
            context.unbindService(serviceConnection);
            releaseVoice();
            context.unregisterReceiver(receiver);
            iuhf = null;
        } catch (Exception ignored) {

        }
    }

    /**
     * Gates the beep in both single and continuous modes; on by default.
     */
    private boolean isVoice = true;

    public void setIsVoice(boolean b) {
        this.isVoice = b;
    }

    /**
     * Set in milliseconds since the epoch each time startScan starts inventory; being static, it
     * is shared by all instances.
     */
    public static long startCheckingTime = 0;
}
