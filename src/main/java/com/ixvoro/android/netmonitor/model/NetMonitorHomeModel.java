package com.ixvoro.android.netmonitor.model;

/**
 * Statistics of all records of one url, one row of the netmonitor home list.
 */
public class NetMonitorHomeModel {
    public String host;
    public String url;
    public long maxCostTime;
    public long minCostTime;
    public long avgCostTime;
    public long maxReqLength;
    public long minReqLength;
    public long avgReqLength;
    public long maxResLength;
    public long minResLength;
    public long avgResLength;
    /**
     * Number of records with status 200.
     */
    public long successRate;
    public int size;
}
