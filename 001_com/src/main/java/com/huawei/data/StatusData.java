/*
 * Holds one contact's presence as a serializable bean. It has an overall status (default 4), a
 * client type and a detail text. It also has three endpoints (the soft client and two IP phones),
 * each with a status, a number, IM and presence flags, and a show flag. A second part keeps
 * per-number data from a status push: the soft client's number, funcid and camera flag, plus a map
 * from IP phone number to funcid, status and camera. Ability checks read a funcid string by the
 * enum's ordinal, so the enum order must match the character order. Only the map accessors are
 * synchronized; the plain fields have no locking.
 */
package com.huawei.data;

import java.io.Serializable;

public class StatusData implements Serializable
{

    private static final long serialVersionUID = 383252727181999170L;

    // 个人状态
    private int status = 4;
    
    //客户端类型
    private int clientType    = -1;	//客户端类型
    
    private int clientTypeCache = -1;

    private String statusDetail = "";	//状态描述

    private int exchange = -1;
    
    /**
     * Endpoint status starts at 10, the same value getIpStatus returns for a number it has no
     * entry for; both IP phones also start at 10.
     */
    private int softClientStatus = 10;
    private boolean softClientIMAbility = true; //默认是true
    private boolean softClientPresenceAbility = true;
    private boolean showSoftClient = true;
    
    private int ipPhone1Status = 10;
    private String ipPhoneNumber1 = "";
    private boolean ipPhone1IMAbility = true; //默认是true
    private boolean ipPhone1PresenceAbility = true;
    private boolean showIpPhone1 = true;
    
    private String ipPhoneNumber2 = "";
    private int ipPhone2Status = 10;
    private boolean ipPhone2IMAbility = true; //默认是true
    private boolean ipPhone2PresenceAbility = true;
    private boolean showIpPhone2 = true;
    
    
    public int getExchange()
    {
       
        return exchange;
    }

    
    public void setExchange(int exchange)
    {
       
        this.exchange = exchange;
    }

    public int getSoftClientStatus()
    {
       
        return softClientStatus;
    }

    
    public void setSoftClientStatus(int softClientStatus)
    {
       
        this.softClientStatus = softClientStatus;
    }

    
    public int getIpPhone1Status()
    {
       
        return ipPhone1Status;
    }

    
    public void setIpPhone1Status(int ipPhone1Status)
    {
       
        this.ipPhone1Status = ipPhone1Status;
    }

    
    public int getIpPhone2Status()
    {
       
        return ipPhone2Status;
    }

    
    public void setIpPhone2Status(int ipPhone2Status)
    {
       
        this.ipPhone2Status = ipPhone2Status;
    }

    public int getStatus()
    {

        return status;
    }

    
    public void setStatus(int status)
    {

        this.status = status;
    }

    
    public int getClientType()
    {
       
        return clientType;
    }

    
    public void setClientType(int clientType)
    {
       
        this.clientType = clientType;
    }

    
    public int getClientTypeCache()
    {
       
        return clientTypeCache;
    }

    
    public void setClientTypeCache(int clientTypeCache)
    {
       
        this.clientTypeCache = clientTypeCache;
    }

    
    public String getStatusDetail()
    {
       
        return statusDetail;
    }

    
    public void setStatusDetail(String statusDetail)
    {
       
        this.statusDetail = statusDetail;
    }

    
    public String getIpPhoneNumber1()
    {
       
        return ipPhoneNumber1;
    }

    
    public void setIpPhoneNumber1(String ipPhoneNumber1)
    {
       
        this.ipPhoneNumber1 = ipPhoneNumber1;
    }

    
    public String getIpPhoneNumber2()
    {
       
        return ipPhoneNumber2;
    }

    
    public void setIpPhoneNumber2(String ipPhoneNumber2)
    {
       
        this.ipPhoneNumber2 = ipPhoneNumber2;
    }

    
    public boolean isSoftClientIMAbility()
    {
       
        return softClientIMAbility;
    }

    
    public void setSoftClientIMAbility(boolean softClientIMAbility)
    {
       
        this.softClientIMAbility = softClientIMAbility;
    }

    
    public boolean isSoftClientPresenceAbility()
    {
       
        return softClientPresenceAbility;
    }

    
    public void setSoftClientPresenceAbility(boolean softClientPresenceAbility)
    {
       
        this.softClientPresenceAbility = softClientPresenceAbility;
    }

    
    public boolean isShowSoftClient()
    {
       
        return showSoftClient;
    }

    
    public void setShowSoftClient(boolean showSoftClient)
    {
       
        this.showSoftClient = showSoftClient;
    }

    
    public boolean isIpPhone1IMAbility()
    {
       
        return ipPhone1IMAbility;
    }

    
    public void setIpPhone1IMAbility(boolean ipPhone1IMAbility)
    {
       
        this.ipPhone1IMAbility = ipPhone1IMAbility;
    }

    
    public boolean isIpPhone1PresenceAbility()
    {
       
        return ipPhone1PresenceAbility;
    }

    
    public void setIpPhone1PresenceAbility(boolean ipPhone1PresenceAbility)
    {
       
        this.ipPhone1PresenceAbility = ipPhone1PresenceAbility;
    }

    
    public boolean isIpPhone2IMAbility()
    {
       
        return ipPhone2IMAbility;
    }

    
    public void setIpPhone2IMAbility(boolean ipPhone2IMAbility)
    {
       
        this.ipPhone2IMAbility = ipPhone2IMAbility;
    }

    
    public boolean isIpPhone2PresenceAbility()
    {
       
        return ipPhone2PresenceAbility;
    }

    
    public void setIpPhone2PresenceAbility(boolean ipPhone2PresenceAbility)
    {
       
        this.ipPhone2PresenceAbility = ipPhone2PresenceAbility;
    }

    
    public boolean isShowIpPhone1()
    {
       
        return showIpPhone1;
    }

    
    public void setShowIpPhone1(boolean showIpPhone1)
    {
       
        this.showIpPhone1 = showIpPhone1;
    }

    
    public boolean isShowIpPhone2()
    {
       
        return showIpPhone2;
    }

    
    public void setShowIpPhone2(boolean showIpPhone2)
    {
       
        this.showIpPhone2 = showIpPhone2;
    }
    // Per-number presence of the 002 status push: funcid strings hold one '1'/'0' flag per
    // ability (IM first, then Presence); a missing flag counts as granted.
    public enum StatusNumberAbility { IM, Presence }

    private int clientType2 = -1;
    private String softNumber;
    private String softFuncid;
    private int softCamera;
    /** IP phone number -> {funcid, status, camera}. */
    private final java.util.Map<String, Object[]> ipStatus = new java.util.HashMap<String, Object[]>();

    /** The show state is the status itself. */
    public int getShow() { return status; }
    /**
     * setShow writes status, so setShow and setStatus overwrite each other and getStatus returns
     * whichever was set last.
     */
    public void setShow(int show) { this.status = show; }
    public int getClientType2() { return clientType2; }
    public void setClientType2(int clientType2) { this.clientType2 = clientType2; }
    public String getSoftNumber() { return softNumber; }
    public void setSoftNumber(String softNumber) { this.softNumber = softNumber; }
    public void setSoftFuncid(String softFuncid) { this.softFuncid = softFuncid; }
    public void setSoftCamera(int softCamera) { this.softCamera = softCamera; }
    /**
     * Only the value 1 counts as a camera; an unset softCamera is 0 and reads as none.
     */
    public boolean isSoftCameraExist() { return softCamera == 1; }
    /**
     * Until setSoftFuncid is called softFuncid is null, and hasAbility then reports every ability
     * as present.
     */
    public boolean isSoftAbility(StatusNumberAbility ability) { return hasAbility(softFuncid, ability); }

    /** An empty number is a slot the push left unused. */
    public synchronized void addIpStatus(String number, String funcid, int status, int camera) {
        // A null or empty number is dropped, and a repeated number replaces the earlier entry
        // because HashMap keeps one value per key. The int status and camera are boxed to Integer,
        // which is what the casts in the readers below expect.
        if (number != null && number.length() > 0) {
            ipStatus.put(number, new Object[] {funcid, status, camera});
        }
    }

    public synchronized boolean containsIpNumber(String number) { return ipStatus.containsKey(number); }

    /** Offline (10, as for the IP phones above) for a number without status. */
    public synchronized int getIpStatus(String number) {
        Object[] s = ipStatus.get(number);
        // Example: after addIpStatus("8001", "10", 0, 1), getIpStatus("8001") gives 0 and
        // getIpStatus("8002") gives 10.
        return s == null ? 10 : (Integer) s[1];
    }

    public synchronized boolean isIpAbility(String number, StatusNumberAbility ability) {
        Object[] s = ipStatus.get(number);
        // With no entry the funcid passed on is null, so an unknown number reports every ability
        // as present.
        return hasAbility(s == null ? null : (String) s[0], ability);
    }

    public synchronized boolean isIpCameraExist(String number) {
        Object[] s = ipStatus.get(number);
        // An unknown number has no camera; a known one has a camera only if 1 was stored for it.
        return s != null && (Integer) s[2] == 1;
    }

    /**
     * The ability's ordinal picks a character: IM is 0, Presence is 1. A null funcid, or one too
     * short to reach that position, grants the ability; otherwise only '1' does. Example: "10"
     * gives IM true and Presence false; "0" gives IM false and Presence true.
     */
    private static boolean hasAbility(String funcid, StatusNumberAbility ability) {
        int i = ability.ordinal();
        return funcid == null || funcid.length() <= i || funcid.charAt(i) == '1';
    }
}
