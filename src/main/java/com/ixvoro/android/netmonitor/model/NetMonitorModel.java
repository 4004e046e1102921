package com.ixvoro.android.netmonitor.model;

import java.io.Serializable;

/**
 * One recorded HTTP exchange, a row of the network table. Times are epoch millis, lengths bytes.
 */
public class NetMonitorModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String kid;
    public String host;
    public String url;
    public String protocol;
    public String method;
    public String clientIp;
    public String serverIp;
    public int status;
    public long requestTime;
    public long responseTime;
    public long requestLength;
    public long responseLength;
    public long costTime;
    public int uploadstatus;
    public String sequence;
    public String path;
}
