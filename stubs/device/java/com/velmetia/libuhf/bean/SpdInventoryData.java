// Stand-in for the handheld vendor's bean of the same name. Only for JVM runs; a device build is
// not made from stubs/.
package com.velmetia.libuhf.bean;

/**
 * One tag seen by an inventory.
 */
public class SpdInventoryData {
    private final String epc;
    public String rssi;

    public SpdInventoryData(String epc, String rssi) {
        this.epc = epc;
        this.rssi = rssi;
    }

    public String getEpc() {
        return epc;
    }
}
