/*
 * Holds a single epc string for one RfidItem entry.
 */
package com.ixvoro.android.recyclablebag.model.response;

public class RfidItem {
    public String epc;
}
