/*
 * Collects the parameters for joining a conference and serialises them with toXML into one XML
 * request. Its elements follow a fixed order after the inherited len, version and reserved header
 * values. Fields are set through the full constructor or the setters. toXML reads them at call
 * time, so changes made after construction appear in the output.
 */
package com.huawei.conference.messages;

import com.huawei.utils.StringUtil;

public class JoinConfMsg extends BaseEConfMessage {

    private int flag;

    private String confID;

    private String passwd;

    private String username;

    private String userID;

    private String serverip;

    private String confkey;

    private String endtime;

    private String siteID;

    private String hostPwd = "111111";

    private String passcode;

    private String portalip;

    /**
     * Takes ten values in this order. endtime and hostPwd are not among them, so endtime stays
     * null and hostPwd keeps its initial value.
     */
    public JoinConfMsg(int flag, String confID, String passwd, String username, String userID, String serverip, String confkey, String siteID,String passcode,String portalip)
    {
        this.flag = flag;
        this.confID = confID;
        this.passwd = passwd;
        this.username = username;
        this.userID = userID;
        this.serverip = serverip;
        this.confkey = confkey;
        this.siteID = siteID;
        this.passcode = passcode;
        this.portalip=portalip;
    }

    /**
     * Leaves flag at 0 and every other field except hostPwd null. Calling toXML without the
     * setters writes the text "null" into those elements.
     */
    public JoinConfMsg() {
    }

    /**
     * Only the user name is XML-escaped, so a "<" or "&" in a password gives malformed XML.
     */
    public String toXML()
    {

        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"JoinConfMsg\">");

        bufXML.append("<len>").append(len).append("</len>");

        bufXML.append("<version>").append(version).append("</version>");

        bufXML.append("<reserved>").append(reserved).append("</reserved>");

        // flag is appended as a decimal number, so 1 gives <flag>1</flag>.
        bufXML.append("<flag>").append(flag).append("</flag>");

        bufXML.append("<confID>").append(confID).append("</confID>");

        bufXML.append("<passwd>").append(passwd).append("</passwd>");

        bufXML.append("<username>").append(StringUtil.escapeXml(username)).append("</username>");

        bufXML.append("<userID>").append(userID).append("</userID>");

        bufXML.append("<serverip>").append(serverip).append("</serverip>");

        bufXML.append("<confkey>").append(confkey).append("</confkey>");

        // The endtime field is not read: this element always carries 100000, so setEndtime changes
        // only what getEndtime returns.
        bufXML.append("<endtime>").append("100000").append("</endtime>");

        bufXML.append("<siteID>").append(siteID).append("</siteID>");

        // The hostPwd field is written here: "111111" unless setHostPwd gave another value.
        bufXML.append("<hostPwd>").append(hostPwd).append("</hostPwd>");

        // passcode and portalip close the message, using the same element names as
        // GetParamFromPortalMsg.
        bufXML.append("<passcode>").append(passcode).append("</passcode>");

        bufXML.append("<portalip>").append(portalip).append("</portalip>");

        bufXML.append("</MSG>");

        return bufXML.toString();
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getServerip() {
        return serverip;
    }

    public void setServerip(String serverip) {
        this.serverip = serverip;
    }

    public String getConfkey() {
        return confkey;
    }

    public void setConfkey(String confkey) {
        this.confkey = confkey;
    }

    /**
     * The full constructor never sets this field, so it is null until setEndtime is called.
     */
    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getPortalip() {
        return portalip;
    }

    public void setPortalip(String portalip) {
        this.portalip = portalip;
    }
 

}
