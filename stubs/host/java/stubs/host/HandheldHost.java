// Robolectric wiring for the handheld stand-ins in stubs/device (vendor SDKs, scanner app, UHF
// service). Only for JVM runs; a device build is not made from stubs/.
package stubs.host;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

import stubs.device.FakeUhfService;
import stubs.device.Handheld;

import static org.robolectric.Shadows.shadowOf;

/**
 * Makes the Robolectric device a handheld terminal of the given maker. Call it before the first
 * activity is built, since the app reads Build.MANUFACTURER in field initialisers.
 */
public final class HandheldHost {

    /** Address of the paired Bluetooth sled (a locally administered one). */
    public static final String SLED_MAC = "02:00:00:00:00:01";

    private HandheldHost() {
    }

    /**
     * "shidingtech": the UHF service answers the app's bindService. "brinorix" on a model other
     * than C72/C70/C76 (system property stub.device.model): a sled is paired for UHF_BT. Earlier
     * fed tags and barcodes are dropped.
     */
    public static void install(Application app, String manufacturer) {
        Handheld.reset();
        ShadowBuild.setManufacturer(manufacturer);
        String maker = manufacturer.toLowerCase();
        String model = Handheld.model();
        if (maker.contains("shidingtech")) {
            // As on a device, unbindService does not report onServiceDisconnected.
            shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName("com.velmetia.uhfserver", FakeUhfService.class.getName()),
                    new FakeUhfService(app));
        } else if (maker.contains("brinorix")
                && !(model.contains("C72") || model.contains("C70") || model.contains("C76"))) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            ShadowBluetoothAdapter shadow = shadowOf(adapter);
            shadow.setEnabled(true);
            shadow.setBondedDevices(Collections.singleton(adapter.getRemoteDevice(SLED_MAC)));
        }
    }
}
