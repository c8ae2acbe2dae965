/*
 * Mutable bean describing one conference member; every field is read and written through plain
 * getters and setters, and nothing is checked or derived. getEspaceNumber and getCtcEspaceNumber
 * read the same field. confState starts as DEFAULT rather than null, while the strings start as
 * null and the ints as 0.
 */
package com.huawei.data;

import com.huawei.utils.ConferenceStateHelper;

import java.io.Serializable;

/**
 * One member of a phone (CTC) or data conference, as the handlers fill it from pushes and acks and
 * as the request builders read it. Travels in broadcasts, so it is Serializable.
 */
public class CtcMemberEntity implements Serializable
{
    /**
     * Fixed serialization id; changing it stops instances serialized under the current value from
     * being read back.
     */
    private static final long serialVersionUID = -3467284467325511261L;

    private String confId;

    private String number;

    private String dispalyName;

    private String nativeName;

    private String espaceNumber;

    private String account;

    private String email;

    private String domain;

    /**
     * bindNo and pinNum are free text and are never validated here.
     */
    private String bindNo;

    private String pinNum;

    /**
     * role, userType and userMediaType are plain ints whose codes come from callers and are not
     * checked here.
     */
    private int role;

    private int userType;

    private int userMediaType;

    /** 1 joined, 2 left, negative on failure; otherwise the server's state code */
    private int memberStatus;

    /**
     * Starts at DEFAULT, so getConfState returns null only after setConfState(null) has been
     * called.
     */
    private ConferenceStateHelper.ConfState confState = ConferenceStateHelper.ConfState.DEFAULT;

    private int spkRight;

    private int mute;

    private int size;

    /**
     * joinTime and leaveTime are kept as text, with no parsing or format check.
     */
    private String joinTime;

    private String leaveTime;

    public String getConfId() { return confId; }

    public void setConfId(String confId) { this.confId = confId; }

    public String getNumber() { return number; }

    public void setNumber(String number) { this.number = number; }

    public String getDispalyName() { return dispalyName; }

    public void setDispalyName(String dispalyName) { this.dispalyName = dispalyName; }

    public String getNativeName() { return nativeName; }

    public void setNativeName(String nativeName) { this.nativeName = nativeName; }

    public String getEspaceNumber() { return espaceNumber; }

    /**
     * This field also backs getCtcEspaceNumber, so setting it changes what both getters return.
     */
    public void setEspaceNumber(String espaceNumber) { this.espaceNumber = espaceNumber; }

    /** The eSpace account of the member, as the conference entities name it. */
    public String getCtcEspaceNumber() { return espaceNumber; }

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getDomain() { return domain; }

    public void setDomain(String domain) { this.domain = domain; }

    public String getBindNo() { return bindNo; }

    public void setBindNo(String bindNo) { this.bindNo = bindNo; }

    public String getPinNum() { return pinNum; }

    public void setPinNum(String pinNum) { this.pinNum = pinNum; }

    public int getRole() { return role; }

    public void setRole(int role) { this.role = role; }

    public int getUserType() { return userType; }

    public void setUserType(int userType) { this.userType = userType; }

    public int getUserMediaType() { return userMediaType; }

    public void setUserMediaType(int userMediaType) { this.userMediaType = userMediaType; }

    public int getMemberStatus() { return memberStatus; }

    /**
     * No range check is made, so any code is stored, including negative failure values.
     */
    public void setMemberStatus(int memberStatus) { this.memberStatus = memberStatus; }

    public ConferenceStateHelper.ConfState getConfState() { return confState; }

    /**
     * Accepts null, which replaces the DEFAULT state.
     */
    public void setConfState(ConferenceStateHelper.ConfState confState) { this.confState = confState; }

    public int getSpkRight() { return spkRight; }

    public void setSpkRight(int spkRight) { this.spkRight = spkRight; }

    public int getMute() { return mute; }

    public void setMute(int mute) { this.mute = mute; }

    /**
     * size is stored as given; this class neither counts nor checks it.
     */
    public int getSize() { return size; }

    public void setSize(int size) { this.size = size; }

    public String getJoinTime() { return joinTime; }

    public void setJoinTime(String joinTime) { this.joinTime = joinTime; }

    public String getLeaveTime() { return leaveTime; }

    public void setLeaveTime(String leaveTime) { this.leaveTime = leaveTime; }

    @Override
    public String toString()
    {
        // Leaves out nativeName, account, email, bindNo, pinNum, the user types, size and both
        // times.
        return "CtcMemberEntity [confId=" + confId + ", number=" + number + ", dispalyName=" + dispalyName
                + ", espaceNumber=" + espaceNumber + ", domain=" + domain + ", role=" + role + ", memberStatus="
                + memberStatus + ", confState=" + confState + ", spkRight=" + spkRight + ", mute=" + mute + "]";
    }
}
