// Stand-in for the handheld vendor's UHF reader service (package com.velmetia.uhfserver) that
// com.velmetia.lib.RFIDWithUHF binds, and on that terminal for its SE4500 decoder app and scan
// key. Only for JVM runs; a device build is not made from stubs/.
package stubs.device;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.velmetia.lib.utils.StringUtils;
import com.velmetia.libuhf.bean.DynamicQParams;
import com.velmetia.libuhf.bean.FixedQParams;
import com.velmetia.libuhf.bean.SpdInventoryData;
import com.velmetia.server.IUHF;
import com.velmetia.server.RFIDCallBack;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * In-process fake of the UHF reader service. It keeps what the client sets and answers it back,
 * keeps one memory image per tag (banks 0 reserved, 1 EPC, 2 TID, 3 user; addresses and counts
 * in 16-bit words, mask addresses and lengths in bits) and, while an inventory runs, reports the
 * tags fed through Handheld that pass the mask, each once per inventory. Reports are posted to
 * the main looper, so they come after inventoryStart has returned. Fed barcodes go out as the
 * SE4500 decoder's broadcast once a client is connected; the scan key as com.spd.action.start_uhf.
 */
public class FakeUhfService extends IUHF.Stub implements Handheld.Device {

    private static final int OK = 0;
    private static final int FAIL = -1;
    private static final int RESERVED = 0;
    private static final int EPC = 1;
    private static final int TID = 2;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RFIDCallBack callBack;
    private boolean open;
    private boolean running;
    /** Tags reported by the running inventory. */
    private final Set<String> reported = new HashSet<>();

    /** Continuous inventory: the mode the client's start button runs without a mode change. */
    private int scanMode = 3;
    private int power = 30;
    private int region;
    private int selectedFlag;
    private int session;
    private int target;
    private final DynamicQParams dynamicQ = new DynamicQParams();
    private final FixedQParams fixedQ = new FixedQParams();

    private int maskArea;
    private int maskAddr;
    private int maskLength;
    private byte[] maskContent;
    /** Fed EPC of the tag chosen by selectCard, or null. */
    private String selected;
    /** Memory banks and lock types (0 unlocked) per tag, keyed by the EPC it was fed with. */
    private final Map<String, byte[][]> memory = new HashMap<>();
    private final Map<String, int[]> locks = new HashMap<>();

    public FakeUhfService(Context context) {
        this.context = context;
        dynamicQ.startQ = 4;
        dynamicQ.maxQ = 15;
        fixedQ.qValue = 4;
        Handheld.attach(this);
    }

    @Override
    public synchronized int openDev() {
        open = true;
        return OK;
    }

    @Override
    public synchronized int setAntennaPower(int power) {
        this.power = power;
        return OK;
    }

    @Override
    public synchronized int getAntennaPower() {
        return power;
    }

    @Override
    public synchronized int setQueryTagGroup(int selected, int session, int target) {
        this.selectedFlag = selected;
        this.session = session;
        this.target = target;
        return OK;
    }

    @Override
    public synchronized int getQueryTagGroup() {
        return session;
    }

    @Override
    public void setCallBack(RFIDCallBack callBack) {
        synchronized (this) {
            this.callBack = callBack;
        }
        fed();
    }

    @Override
    public synchronized int getScanMode() {
        return scanMode;
    }

    @Override
    public synchronized void changeScanMode(int mode) {
        scanMode = mode;
    }

    @Override
    public synchronized void inventoryStart() {
        if (open && !running) {
            running = true;
            reported.clear();
            main.post(this::report);
        }
    }

    @Override
    public synchronized void inventoryStop() {
        running = false;
    }

    @Override
    public synchronized int setFreqRegion(int region) {
        this.region = region;
        return OK;
    }

    @Override
    public synchronized int getFreqRegion() {
        return region;
    }

    /** which: 0 kill password, 1 access password; eight hex digits. */
    @Override
    public synchronized int setPassword(int which, String curPass, String newPass) {
        if (which < 0 || which > 1 || newPass == null || newPass.length() != 8) {
            return FAIL;
        }
        return writeArea(RESERVED, which * 2, 2, curPass, StringUtils.stringToByte(newPass));
    }

    /** Locks (type != 0) or unlocks a bank of the target tag; needs its access password. */
    @Override
    public synchronized int setLock(int type, int area, String passwd) {
        String id = target();
        if (id == null || area < 0 || area > 3 || !accessPassword(id).equalsIgnoreCase(passwd)) {
            return FAIL;
        }
        locks.get(id)[area] = type;
        return OK;
    }

    /** Inventories and untargeted commands see only tags whose bank bits match content. */
    @Override
    public synchronized int mask(int area, int addr, int length, byte[] content) {
        if (area < 0 || area > 3 || addr < 0 || length < 0 || content == null || content.length * 8 < length) {
            return FAIL;
        }
        maskArea = area;
        maskAddr = addr;
        maskLength = length;
        maskContent = content.clone();
        return OK;
    }

    @Override
    public synchronized int cancelMask() {
        maskContent = null;
        return OK;
    }

    @Override
    public synchronized int setQT(byte[] rpaswd, int cmdType, int memType, int persistType, int rangeType) {
        return opensAll(rpaswd) ? OK : FAIL;
    }

    @Override
    public synchronized int setMonzaQtTagMode(int memMap, int maskFlag, byte[] accessPassword) {
        return opensAll(accessPassword) ? OK : FAIL;
    }

    @Override
    public synchronized int readMonzaQtTag(int memMap, byte[] pwd, int bank, int address, int length) {
        return readArea(bank, address, length, hex(pwd));
    }

    @Override
    public synchronized int writeMonzaQtTag(int memMap, byte[] pwd, int bank, int address, int length,
                                            byte[] writeData) {
        return writeArea(bank, address, length, hex(pwd), writeData);
    }

    /** Directs access commands to the tag reporting this EPC; mFlag false clears the choice. */
    @Override
    public synchronized int selectCard(int bank, byte[] epc, boolean mFlag) {
        if (!mFlag) {
            selected = null;
            return OK;
        }
        for (String[] tag : Handheld.tags()) {
            if (epcOf(tag[0]).equalsIgnoreCase(hex(epc))) {
                selected = tag[0];
                return OK;
            }
        }
        return FAIL;
    }

    @Override
    public synchronized int readArea(int area, int addr, int count, String passwd) {
        return read_area(area, addr, count, passwd) != null ? OK : FAIL;
    }

    /** Writes words of the target tag; TID is read-only, locked banks need the access password. */
    @Override
    public synchronized int writeArea(int area, int addr, int count, String passwd, byte[] content) {
        String id = target();
        if (id == null || area < 0 || area > 3 || area == TID || content == null || content.length < count * 2) {
            return FAIL;
        }
        byte[] data = banks(id)[area];
        if (!opens(id, area, passwd) || addr < 0 || count < 0 || (addr + count) * 2 > data.length) {
            return FAIL;
        }
        System.arraycopy(content, 0, data, addr * 2, count * 2);
        return OK;
    }

    /** Reads words of the target tag; the reserved bank, when locked, needs the access password. */
    @Override
    public synchronized byte[] read_area(int area, int addr, int count, String passwd) {
        String id = target();
        if (id == null || area < 0 || area > 3) {
            return null;
        }
        byte[] data = banks(id)[area];
        if ((area == RESERVED && !opens(id, area, passwd)) || addr < 0 || count < 0
                || (addr + count) * 2 > data.length) {
            return null;
        }
        return Arrays.copyOfRange(data, addr * 2, (addr + count) * 2);
    }

    @Override
    public synchronized int setDynamicAlgorithm(int startQ, int minQ, int maxQ, int tryCount, int target,
                                                int threshold) {
        dynamicQ.startQ = startQ;
        dynamicQ.minQ = minQ;
        dynamicQ.maxQ = maxQ;
        dynamicQ.tryCount = tryCount;
        dynamicQ.target = target;
        dynamicQ.threshold = threshold;
        return OK;
    }

    @Override
    public synchronized int setFixedAlgorithm(int qValue, int tryCount, int target, int repeat) {
        fixedQ.qValue = qValue;
        fixedQ.tryCount = tryCount;
        fixedQ.target = target;
        fixedQ.repeat = repeat;
        return OK;
    }

    @Override
    public synchronized int getDynamicAlgorithm(DynamicQParams param) {
        if (param == null) {
            return FAIL;
        }
        param.startQ = dynamicQ.startQ;
        param.minQ = dynamicQ.minQ;
        param.maxQ = dynamicQ.maxQ;
        param.tryCount = dynamicQ.tryCount;
        param.target = dynamicQ.target;
        param.threshold = dynamicQ.threshold;
        return OK;
    }

    @Override
    public synchronized int getFixedAlgorithm(FixedQParams param) {
        if (param == null) {
            return FAIL;
        }
        param.qValue = fixedQ.qValue;
        param.tryCount = fixedQ.tryCount;
        param.target = fixedQ.target;
        param.repeat = fixedQ.repeat;
        return OK;
    }

    @Override
    public synchronized int setGen2QValue(int qValue) {
        fixedQ.qValue = qValue;
        return OK;
    }

    @Override
    public synchronized int setGen2Target(int target) {
        this.target = target;
        return OK;
    }

    /** {selected, session, target, Q}. */
    @Override
    public synchronized int[] getGen2AllValue() {
        return new int[]{selectedFlag, session, target, fixedQ.qValue};
    }

    /** A new tag is reported by a running inventory; barcodes go out once a client is there. */
    @Override
    public void fed() {
        main.post(this::report);
        String code;
        while (hasClient() && (code = Handheld.takeBarcode()) != null) {
            context.sendBroadcast(new Intent("com.se4500.onDecodeComplete").putExtra("se4500", code));
        }
    }

    @Override
    public void trigger() {
        context.sendBroadcast(new Intent("com.spd.action.start_uhf"));
    }

    private synchronized boolean hasClient() {
        return callBack != null;
    }

    /** Reports the tags that pass the mask and that this inventory has not reported yet. */
    private synchronized void report() {
        for (String[] tag : Handheld.tags()) {
            if (!running || callBack == null) {
                return;
            }
            if (matchesMask(tag[0]) && reported.add(tag[0])) {
                try {
                    callBack.onInventoryData(new SpdInventoryData(epcOf(tag[0]), tag[1]));
                } catch (RemoteException e) {
                    callBack = null;
                }
            }
        }
    }

    /** The target of an access command: the selected tag, else the first one passing the mask. */
    private String target() {
        for (String[] tag : Handheld.tags()) {
            if (selected != null ? selected.equals(tag[0]) : matchesMask(tag[0])) {
                return tag[0];
            }
        }
        return null;
    }

    /** A tag's banks, made on first use: zero passwords, CRC+PC+EPC, a TID, 32 user words. */
    private byte[][] banks(String id) {
        byte[][] banks = memory.get(id);
        if (banks == null) {
            byte[] epc = StringUtils.stringToByte(id);
            byte[] epcBank = new byte[4 + epc.length];
            int pc = (epc.length / 2) << 11;
            epcBank[2] = (byte) (pc >> 8);
            epcBank[3] = (byte) pc;
            System.arraycopy(epc, 0, epcBank, 4, epc.length);
            byte[] tid = ByteBuffer.allocate(12).putInt(0xE2000000).putLong(id.hashCode()).array();
            banks = new byte[][]{new byte[8], epcBank, tid, new byte[64]};
            memory.put(id, banks);
            locks.put(id, new int[4]);
        }
        return banks;
    }

    /** The EPC a tag reports: as fed until it has memory, then as many EPC-bank words as its PC says. */
    private String epcOf(String id) {
        byte[][] banks = memory.get(id);
        if (banks == null) {
            return id;
        }
        int words = (banks[EPC][2] & 0xff) >> 3;
        return hex(Arrays.copyOfRange(banks[EPC], 4, Math.min(banks[EPC].length, 4 + words * 2)));
    }

    private String accessPassword(String id) {
        return hex(Arrays.copyOfRange(banks(id)[RESERVED], 4, 8));
    }

    /** Whether passwd opens the bank: an unlocked one always, a locked one with the access password. */
    private boolean opens(String id, int area, String passwd) {
        return locks.get(id)[area] == 0 || accessPassword(id).equalsIgnoreCase(passwd);
    }

    /** Whether pwd is the access password of the target tag (QT commands need it). */
    private boolean opensAll(byte[] pwd) {
        String id = target();
        return id != null && accessPassword(id).equalsIgnoreCase(hex(pwd));
    }

    private boolean matchesMask(String id) {
        if (maskContent == null) {
            return true;
        }
        byte[] data = banks(id)[maskArea];
        if (maskAddr + maskLength > data.length * 8) {
            return false;
        }
        for (int i = 0; i < maskLength; i++) {
            if (bit(data, maskAddr + i) != bit(maskContent, i)) {
                return false;
            }
        }
        return true;
    }

    private static int bit(byte[] bytes, int i) {
        return (bytes[i >> 3] >> (7 - (i & 7))) & 1;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b));
            }
        }
        return sb.toString();
    }
}
