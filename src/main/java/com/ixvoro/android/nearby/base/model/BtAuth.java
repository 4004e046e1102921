package com.ixvoro.android.nearby.base.model;

/**
 * Bluetooth auth state of one device, saved by SPConfig.saveBtAuthStatus as JSON.
 */
public class BtAuth {
    public String deviceAddress;
    public boolean authorized;
    public long authTime;
}
