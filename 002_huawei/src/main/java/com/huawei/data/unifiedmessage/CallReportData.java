/*
 * Collects the figures of one call-quality report through setters and flattens them into a single
 * line with toReportString. There are no getters, so that string is the only way the data leaves
 * the object, and every field is written in a fixed order whether it was set or not.
 */
package com.huawei.data.unifiedmessage;

import java.io.Serializable;

/**
 * Quality report of one call: who called whom, when (seconds), the averaged figures, and the
 * client's network, device and versions. toReportString gives the text sent to the server.
 */
public class CallReportData implements Serializable
{
    private static final long serialVersionUID = -8807365513047420563L;

    private String user;
    private String from;
    private String to;
    private int startTime;
    private int endTime;
    private String timezone;
    private int netType;
    private float mos;
    private int delay;
    private int lost;
    private int jitter;
    private String hmeVersion;
    private String deviceType;
    private String clientVersion;

    public void setUser(String user) { this.user = user; }
    public void setFrom(String from) { this.from = from; }
    public void setTo(String to) { this.to = to; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public void setNetType(int netType) { this.netType = netType; }
    public void setMos(float mos) { this.mos = mos; }
    public void setDelay(int delay) { this.delay = delay; }
    public void setLost(int lost) { this.lost = lost; }
    public void setJitter(int jitter) { this.jitter = jitter; }
    public void setHmeVersion(String hmeVersion) { this.hmeVersion = hmeVersion; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }

    /** "key=value" pairs joined by ";". */
    public String toReportString()
    {
        // A null string prints as null and an unset number as 0. With only user u and mos 3.5 set,
        // the result reads user=u;from=null;to=null;start=0;end=0;... with mos=3.5 in its place.
        // Values are inserted as they are, without escaping.
        return "user=" + user + ";from=" + from + ";to=" + to + ";start=" + startTime + ";end=" + endTime
            + ";timezone=" + timezone + ";net=" + netType + ";mos=" + mos + ";delay=" + delay + ";lost=" + lost
            + ";jitter=" + jitter + ";hme=" + hmeVersion + ";device=" + deviceType + ";version=" + clientVersion;
    }
}
