/*
 * Reads one phone-member notification string by taking the text between fixed tag pairs, then
 * turns those fields into a CtcMemberEntity for the conference member list. The constructor parses
 * at once. getCTCmemberEntity then strips the phone number and splits and trims the user name,
 * writing the results back into this object's fields. Getters called afterwards return the cleaned
 * values, and a second call starts from them.
 */
package com.huawei.conference.messages;

import com.huawei.common.CommonVariables;
import com.huawei.data.CtcMemberEntity;
import com.huawei.utils.ConferenceStateHelper;
import com.huawei.utils.StringUtil;

public class AudioMsg extends BaseEConfMessage {

    private String    userID;

    private String    userType;

    private String    muteStatus;

    private String    pinNum;

    private String    bindID;

    private String    phoneNum;

    private String    userName;

    private String    nativeName;

    private int       memberStatus;

    /**
     * Parsing happens here, so a new object already holds every tag-backed field. parseMsg is
     * public: a later call overwrites those eight fields but leaves nativeName, which only
     * getCTCmemberEntity or setNativeName writes.
     */
    public AudioMsg(String strAudioMsg){
        parseMsg(strAudioMsg);
    }

    public void parseMsg(String strAudioMsg) {
        userID = StringUtil.findStringElement(strAudioMsg,
                "<m_phone_user_id>",
                "</m_phone_user_id>");

        userType = StringUtil.findStringElement(strAudioMsg,
                "<m_phone_user_type>",
                "</m_phone_user_type>");

        muteStatus = StringUtil.findStringElement(strAudioMsg,
                "<m_mute_status>",
                "</m_mute_status>");

        pinNum = StringUtil.findStringElement(strAudioMsg,
                "<m_pin_num>",
                "</m_pin_num>");

        bindID = StringUtil.findStringElement(strAudioMsg,
                "<m_binding_nid>",
                "</m_binding_nid>");

        phoneNum = StringUtil.findStringElement(strAudioMsg,
                "<m_phone_num>",
                "</m_phone_num>");

        userName = StringUtil.findStringElement(strAudioMsg,
                "<m_phone_user_name>",
                "</m_phone_user_name>");

        // The phone status is the only field read as a number, with -1 passed as the fallback
        // argument. The result later drives both setMemberStatus and the UI state.
        memberStatus = StringUtil.findIntElement(strAudioMsg,
                "<m_phone_status>",
                "</m_phone_status>", -1);
    }



    public CtcMemberEntity getCTCmemberEntity() {

        CtcMemberEntity entity = new CtcMemberEntity();
        // muteStatus must hold decimal integer text, or Integer.valueOf throws
        // NumberFormatException here, before any other entity field is set.
        entity.setMute(Integer.valueOf(muteStatus));
        // 服务器和UC2.0电话前面带*
        if ("UC2.0".equals(CommonVariables.getIns().getServerType())) {
            // String.replace drops every asterisk, not only the leading one, so "*12*3" becomes
            // "123"; the field itself is changed.
            if (phoneNum != null && phoneNum.startsWith("*")) {
                phoneNum = phoneNum.replace("*", "");
            }
        }

        entity.setNumber(phoneNum);

        if (userName != null) {
            // Splitting on "~" gives the display and native names: "abc~xyz" yields userName "abc"
            // and nativeName "xyz". split discards trailing empty parts, so "~" gives an empty
            // array and the length-0 branch sets userName to "". Without a "~", nativeName keeps
            // its earlier value.
            if (userName.contains("~")) {
                String[] strArr = userName.split("~");

                if (strArr.length >= 1) {
                    userName = strArr[0];

                }
                if (strArr.length >= 2) {
                    nativeName = strArr[1];
                }
                if (strArr.length == 0) {
                    userName = "";
                }
            }
        }

        if (userName != null) {
            // This runs after the split, so only the display part is trimmed: "abc@host" becomes
            // "abc". Every "tel:" is then removed, so "tel:8000" becomes "8000".
            if (userName.indexOf("@") != -1) {
                userName = userName.substring(0, userName.indexOf("@"));
            }
            if (userName.contains("tel:")) {
                userName = userName.replaceAll("tel:", "");
            }
        }

        entity.setDispalyName(userName);
        entity.setNativeName(nativeName);
        entity.setBindNo(bindID);
        entity.setPinNum(pinNum);
        entity.setMemberStatus(memberStatus);
        // The UI state comes from the same memberStatus, via ConferenceStateHelper with type CW.
        entity.setConfState(ConferenceStateHelper.getConfStateForUI(ConferenceStateHelper.ConfStateType.CW,memberStatus));
        return entity;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(String muteStatus) {
        this.muteStatus = muteStatus;
    }

    public String getPinNum() {
        return pinNum;
    }

    public void setPinNum(String pinNum) {
        this.pinNum = pinNum;
    }

    public String getBindID() {
        return bindID;
    }

    public void setBindID(String bindID) {
        this.bindID = bindID;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    @Override
    public String toString() {
        return "AudioMsg [userID=" + userID + ", userType=" + userType + ", muteStatus=" + muteStatus + ", pinNum="
                + pinNum + ", bindID=" + bindID + ", phoneNum=" + phoneNum + ", userName=" + userName + ", nativeName="
                + nativeName + ", memberStatus=" + memberStatus + "]";
    }

}
