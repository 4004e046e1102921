// Stand-in for the handheld terminal's system scanner app (the "keyboard helper") that the
// vendor's BarcodeUtility and the scanner broadcasts drive. Only for JVM runs; a device build is
// not made from stubs/.
package stubs.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

/**
 * Fake scanner app of the C7x terminals. BarcodeUtility.openKeyboardHelper attaches it to the
 * application context and closeKeyboardHelper detaches it. While attached it runs RFID
 * inventories on START/STOP_BARCODE_RFID (reporting each tag in front of the reader once per
 * inventory, the first one only when not continuous) and sends fed barcodes out as the broadcast
 * set by BarcodeUtility.setScanResultBroadcast.
 */
public final class ScannerApp extends BroadcastReceiver implements Handheld.Device {

    private static final String ACTION_START = "android.intent.action.START_BARCODE_RFID";
    private static final String ACTION_STOP = "android.intent.action.STOP_BARCODE_RFID";
    private static final String ACTION_RESULT_RFID = "android.intent.action.SCAN_RESULT_BROADCAST_RFID";
    private static final String ACTION_CONTINUOUS = "android.intent.action.CONTINUOUS_SCAN_RFID";
    private static final String ACTION_BEGIN = "android.intent.action.SCAN_BEGIN_SCANING";
    private static final String ACTION_END = "android.intent.action.SCAN_END_SCANING";

    // Settings outlive the helper being closed, as the scanner app keeps them. The app sends its
    // RFID settings before it opens the helper, so they start as what it sends.
    private static String rfidAction;
    private static String rfidKey;
    private static boolean continuous;
    private static String barcodeAction;
    private static String barcodeKey;

    private static ScannerApp open;
    private static boolean inventory;
    private static boolean barcodeScan;
    /** EPCs reported by the running inventory. */
    private static final Set<String> reported = new HashSet<>();

    static {
        reset();
    }

    private final Context context;

    private ScannerApp(Context context) {
        this.context = context;
    }

    /** Back to the settings of a freshly started scanner app, detached. */
    static synchronized void reset() {
        open = null;
        inventory = false;
        barcodeScan = false;
        rfidAction = "android.intent.action.scanner.RFID";
        rfidKey = "data";
        continuous = true;
        barcodeAction = "com.ixvoro.android.receivescanaction";
        barcodeKey = "data";
    }

    /** Attaches the scanner app to the application context (keyboard helper opened). */
    public static synchronized void attach(Context appContext) {
        if (open != null) {
            if (open.context == appContext) {
                return;
            }
            Handheld.detach(open);
        }
        open = new ScannerApp(appContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START);
        filter.addAction(ACTION_STOP);
        filter.addAction(ACTION_RESULT_RFID);
        filter.addAction(ACTION_CONTINUOUS);
        appContext.registerReceiver(open, filter, Context.RECEIVER_EXPORTED);
        Handheld.attach(open);
        sendBarcodes();
    }

    /** Detaches the scanner app (keyboard helper closed); an inventory in progress ends. */
    public static synchronized void detach() {
        if (open != null) {
            if (inventory) {
                endInventory();
            }
            open.context.unregisterReceiver(open);
            Handheld.detach(open);
            open = null;
        }
    }

    public static synchronized void setBarcodeResult(String action, String key) {
        barcodeAction = action;
        barcodeKey = key;
    }

    /** A barcode scan: begins, then ends with the next barcode under the scanner. */
    public static synchronized void startBarcodeScan() {
        if (open != null && !barcodeScan) {
            barcodeScan = true;
            send(new Intent(ACTION_BEGIN));
            sendBarcodes();
        }
    }

    public static synchronized void stopBarcodeScan() {
        if (open != null && barcodeScan) {
            barcodeScan = false;
            send(new Intent(ACTION_END));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (ScannerApp.class) {
            String action = intent.getAction();
            if (ACTION_START.equals(action)) {
                startInventory();
            } else if (ACTION_STOP.equals(action)) {
                endInventory();
            } else if (ACTION_RESULT_RFID.equals(action)) {
                rfidAction = intent.getStringExtra("resultAction");
                rfidKey = intent.getStringExtra("data");
            } else if (ACTION_CONTINUOUS.equals(action)) {
                continuous = intent.getBooleanExtra("isContinuous", continuous);
            }
        }
    }

    @Override
    public void fed() {
        synchronized (ScannerApp.class) {
            if (open == this) {
                sendTags();
                sendBarcodes();
            }
        }
    }

    /** The scan key starts an inventory, or ends the one running. */
    @Override
    public void trigger() {
        synchronized (ScannerApp.class) {
            if (open != this) {
                return;
            }
            if (inventory) {
                endInventory();
            } else {
                startInventory();
            }
        }
    }

    private static void startInventory() {
        if (open == null || inventory) {
            return;
        }
        inventory = true;
        reported.clear();
        send(new Intent(ACTION_BEGIN));
        sendTags();
    }

    /** Ends the inventory; the end is announced on every stop request. */
    private static void endInventory() {
        inventory = false;
        send(new Intent(ACTION_END));
    }

    private static void sendTags() {
        for (String[] tag : Handheld.tags()) {
            if (!inventory) {
                return;
            }
            if (reported.add(tag[0])) {
                send(new Intent(rfidAction).putExtra(rfidKey, tag[0]).putExtra("rssi", tag[1]));
                if (!continuous) {
                    endInventory();
                }
            }
        }
    }

    private static void sendBarcodes() {
        String code;
        while (open != null && (code = Handheld.takeBarcode()) != null) {
            send(new Intent(barcodeAction).putExtra(barcodeKey, code));
            if (barcodeScan) {
                barcodeScan = false;
                send(new Intent(ACTION_END));
            }
        }
    }

    private static void send(Intent intent) {
        if (open != null) {
            open.context.sendBroadcast(intent);
        }
    }
}
