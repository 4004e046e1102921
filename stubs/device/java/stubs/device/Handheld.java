// Stand-in for the handheld terminal itself: the tags in front of its reader, the barcodes under
// its scanner and its scan key. Only for JVM runs; a device build is not made from stubs/.
package stubs.device;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a run feeds the terminal. The stand-in that plays the live reader (ScannerApp,
 * RFIDWithUHFBluetooth or FakeUhfService) picks it up as the terminal would: tags are reported by
 * an inventory, barcodes by the scanner.
 */
public final class Handheld {

    /** System property naming the terminal model; DeviceConfiguration.getModel() returns it. */
    public static final String MODEL_PROPERTY = "stub.device.model";

    /** A stand-in reader or scanner that reacts to what is fed. */
    public interface Device {
        /** A tag or a barcode has been fed. */
        void fed();

        /** The scan key has been pressed. */
        void trigger();
    }

    /** Tags in front of the reader: EPC to RSSI, in the order first fed. */
    private static final Map<String, String> tags = new LinkedHashMap<>();
    private static final Deque<String> barcodes = new ArrayDeque<>();
    private static final List<Device> devices = new CopyOnWriteArrayList<>();

    private Handheld() {
    }

    /** The terminal model, "C72" unless the system property says otherwise. */
    public static String model() {
        return System.getProperty(MODEL_PROPERTY, "C72");
    }

    /** Puts a tag in front of the reader. It stays there until reset(); feeding it again updates its RSSI. */
    public static void feedTag(String epc, String rssi) {
        synchronized (Handheld.class) {
            tags.put(epc, rssi);
        }
        for (Device d : devices) {
            d.fed();
        }
    }

    /** Holds a barcode under the scanner until one scan reads it. */
    public static void feedBarcode(String code) {
        synchronized (Handheld.class) {
            barcodes.add(code);
        }
        for (Device d : devices) {
            d.fed();
        }
    }

    /** Presses the terminal's scan key (on a Bluetooth sled, the sled's key). */
    public static void pressTrigger() {
        for (Device d : devices) {
            d.trigger();
        }
    }

    /** Takes away all tags and barcodes and forgets the stand-ins attached so far. */
    public static void reset() {
        synchronized (Handheld.class) {
            tags.clear();
            barcodes.clear();
        }
        devices.clear();
        ScannerApp.reset();
    }

    /** The tags in front of the reader as {epc, rssi}, in the order first fed. */
    public static synchronized List<String[]> tags() {
        List<String[]> list = new ArrayList<>();
        for (Map.Entry<String, String> e : tags.entrySet()) {
            list.add(new String[]{e.getKey(), e.getValue()});
        }
        return list;
    }

    /** Takes the next barcode waiting under the scanner, or null. */
    public static synchronized String takeBarcode() {
        return barcodes.poll();
    }

    /** Called by a stand-in when it goes live. */
    public static void attach(Device device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    /** Called by a stand-in when it is shut down. */
    public static void detach(Device device) {
        devices.remove(device);
    }

    public static boolean isAttached(Device device) {
        return devices.contains(device);
    }
}
