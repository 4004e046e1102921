// Stand-in for the handheld vendor's SDK class of the same name (the UHF reader in a Bluetooth
// sled). Only for JVM runs; a device build is not made from stubs/.
package com.rscja.deviceapi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.device.Handheld;

/**
 * Fake Bluetooth sled. It reads the tags fed through Handheld, scans the barcodes fed there and
 * reports Handheld.pressTrigger() as its scan key.
 */
public class RFIDWithUHFBluetooth implements Handheld.Device {

    public enum StatusEnum {
        CONNECTED, CONNECTING, DISCONNECTED
    }

    public interface BTStatusCallback {
        void getStatus(StatusEnum status, BluetoothDevice device);
    }

    public interface KeyEventCallback {
        void getKeyEvent(int keyCode);
    }

    /** Code the sled reports for its scan key (the app does not look at it). */
    public static final int KEY_SCAN = 1;
    /** How long connecting to the sled takes, in ms. */
    private static final long CONNECT_MS = 300;
    /** How long readTagFromBuffer waits when no new tag is there, in ms. */
    private static final long READ_WAIT_MS = 20;

    private static RFIDWithUHFBluetooth instance;

    private volatile StatusEnum status = StatusEnum.DISCONNECTED;
    private volatile KeyEventCallback keyEventCallback;
    private boolean inventory;
    /** EPCs handed out by the running inventory. */
    private final Set<String> read = new HashSet<>();

    private RFIDWithUHFBluetooth() {
    }

    public static synchronized RFIDWithUHFBluetooth getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFBluetooth();
        }
        return instance;
    }

    /** The link lives while the sled is attached to the handheld; Handheld.reset() drops it. */
    public StatusEnum getConnectStatus() {
        return Handheld.isAttached(this) ? status : StatusEnum.DISCONNECTED;
    }

    public boolean init(Context context) {
        return true;
    }

    public void setKeyEventCallback(KeyEventCallback callback) {
        keyEventCallback = callback;
    }

    /**
     * Connects on a thread of its own, as the sled's link takes a while, and reports CONNECTED
     * (or DISCONNECTED for a malformed address) through callback.
     */
    public void connect(final String mac, final BTStatusCallback callback) {
        status = StatusEnum.CONNECTING;
        Handheld.attach(this);
        new Thread(() -> {
            pause(CONNECT_MS);
            if (status != StatusEnum.CONNECTING) {
                return;
            }
            BluetoothDevice device = null;
            if (BluetoothAdapter.checkBluetoothAddress(mac)) {
                status = StatusEnum.CONNECTED;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                device = adapter == null ? null : adapter.getRemoteDevice(mac);
            } else {
                disconnect();
            }
            callback.getStatus(status, device);
        }).start();
    }

    public synchronized void disconnect() {
        inventory = false;
        status = StatusEnum.DISCONNECTED;
        Handheld.detach(this);
    }

    /**
     * Releases the reader, ending an inventory. The link stays up until disconnect(): UHF_BT.init
     * skips connecting when it finds one, and Barcode2D_BT scans through it after UHF_BT.free.
     */
    public boolean free() {
        stopInventoryTag();
        return true;
    }

    public synchronized boolean startInventoryTag() {
        if (getConnectStatus() != StatusEnum.CONNECTED || inventory) {
            return false;
        }
        inventory = true;
        read.clear();
        return true;
    }

    public synchronized boolean stopInventoryTag() {
        boolean wasRunning = inventory;
        inventory = false;
        return wasRunning;
    }

    /** The tags the running inventory sees that it has not handed out yet; empty if none. */
    public ArrayList<UHFTAGInfo> readTagFromBuffer() {
        ArrayList<UHFTAGInfo> list = new ArrayList<>();
        synchronized (this) {
            if (inventory) {
                for (String[] tag : Handheld.tags()) {
                    if (read.add(tag[0])) {
                        list.add(new UHFTAGInfo(tag[0]));
                    }
                }
            }
        }
        if (list.isEmpty()) {
            pause(READ_WAIT_MS);
        }
        return list;
    }

    /** One tag's UII (PC word then EPC), or null when no tag is in front of the sled. */
    public String inventorySingleTag() {
        List<String[]> tags = Handheld.tags();
        if (getConnectStatus() != StatusEnum.CONNECTED || tags.isEmpty()) {
            return null;
        }
        String epc = tags.get(0)[0];
        return String.format("%04X", (epc.length() / 4) << 11) + epc;
    }

    /** Drops the PC word of a UII and keeps as many EPC words as the PC gives. */
    public String convertUiiToEPC(String uii) {
        int words = Integer.parseInt(uii.substring(0, 4), 16) >> 11;
        return uii.substring(4, Math.min(uii.length(), 4 + words * 4));
    }

    /** The barcode under the sled's scanner, or null. */
    public String scanBarcode() {
        return getConnectStatus() == StatusEnum.CONNECTED ? Handheld.takeBarcode() : null;
    }

    /** Nothing to push: the app polls readTagFromBuffer and scanBarcode. */
    @Override
    public void fed() {
    }

    @Override
    public void trigger() {
        KeyEventCallback callback = keyEventCallback;
        if (callback != null && getConnectStatus() == StatusEnum.CONNECTED) {
            callback.getKeyEvent(KEY_SCAN);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
