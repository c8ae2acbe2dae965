/*
 * Mutable holder for sender and receiver ids and numbers, a status and two long values. It has one
 * getter and setter per field, and no validation or defaults beyond Java's nulls and zeros.
 */
package com.huawei.http.data;

public class AnyContactUploadInfo {
    private String fromId;
    private String fromNumber;
    private String toId;
    private String toNumber; 
    /**
     * status, longTalkTime and inTime are stored exactly as given; their units and meaning are set
     * by whoever fills the record.
     */
    private int status;
    private long longTalkTime;
    private long inTime;  
    public String getFromId() {
        return fromId;
    }
    
    public void setFromId(String fromId) {
        this.fromId = fromId;
    }
    
    public String getFromNumber() {
        return fromNumber;
    }
    
    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToNumber() {
        return toNumber;
    }

    public void setToNumber(String toNumber) {
        this.toNumber = toNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLongTalkTime() {
        return longTalkTime;
    }

    public void setLongTalkTime(long longTalkTime) {
        this.longTalkTime = longTalkTime;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }
    
}
