// Stand-in for the handheld vendor's SDK class of the same name. Only for JVM runs; a device
// build is not made from stubs/.
package com.rscja.deviceapi;

import stubs.device.Handheld;

public class DeviceConfiguration {

    /** The terminal model, from the system property stub.device.model ("C72" if unset). */
    public static String getModel() {
        return Handheld.model();
    }
}
