/*
 * Holds one entry of the recent-call list as a serializable bean: the contact key and its type,
 * display name, dialled number, call type and state, and start and end times. It has only plain
 * accessors, and both times come in as epoch milliseconds but are stored as Timestamp.
 */
package com.huawei.data.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A row of the recent-call list: who (key and its People type), the number, when, and how the
 * call went.
 */
public class RecentCallContact implements Serializable
{
    private static final long serialVersionUID = 8147396011527843303L;

    private String key;
    private int type;
    private String name;
    private String callNumber;
    private String callType;
    private int callState;
    private Timestamp startTime;
    private Timestamp endTime;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCallNumber() { return callNumber; }
    public void setCallNumber(String callNumber) { this.callNumber = callNumber; }
    public String getCallType() { return callType; }
    public void setCallType(String callType) { this.callType = callType; }
    public int getCallState() { return callState; }
    public void setCallState(int callState) { this.callState = callState; }
    public Timestamp getStartTime() { return startTime; }
    /**
     * Wraps milliseconds since the epoch in a new Timestamp. Until this is called the getter
     * returns null; the same holds for setEndTime.
     */
    public void setStartTime(long time) { startTime = new Timestamp(time); }
    public Timestamp getEndTime() { return endTime; }
    public void setEndTime(long time) { endTime = new Timestamp(time); }
}
