/*
 * Carries a pass code and a portal address and writes them as an XML request, after the inherited
 * len, version and reserved header values.
 */
package com.huawei.conference.messages;

public class GetParamFromPortalMsg extends BaseEConfMessage {

    private String passCode;

    private String portalIp;

    public GetParamFromPortalMsg(String passCode, String portalIp){
        this.passCode = passCode;
        this.portalIp = portalIp;
    }

    /**
     * Values are appended as given, in a fixed order: the header, then passcode, then portalip.
     * StringBuffer writes a null field as the text "null". JoinConfMsg uses the same passcode and
     * portalip element names.
     */
    public String toXML() {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"GetParamFromPortalMsg\">");

        bufXML.append("<len>").append(len).append("</len>");

        bufXML.append("<version>").append(version).append("</version>");

        bufXML.append("<reserved>").append(reserved).append("</reserved>");

        bufXML.append("<passcode>").append(passCode).append("</passcode>");

        bufXML.append("<portalip>").append(portalIp).append("</portalip>");

        bufXML.append("</MSG>");

        return bufXML.toString();
    }

    public String getPassCode() {
        return this.passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public String getPortalIp() {
        return this.portalIp;
    }

    public void setPortalIp(String portalIp) {
        this.portalIp = portalIp;
    }

    @Override
    public String toString() {
        return "GetParamFromPortalMsg [passCode=" + this.passCode + ", portalIp=" + this.portalIp + "]";
    }

}
