// Stand-in for the handheld vendor's SDK class of the same name. Only for JVM runs; a device
// build is not made from stubs/.
package com.rscja.deviceapi.entity;

/**
 * One tag read by the Bluetooth sled.
 */
public class UHFTAGInfo {
    private final String epc;

    public UHFTAGInfo(String epc) {
        this.epc = epc;
    }

    public String getEPC() {
        return epc;
    }
}
