/*
 * Carries the two conference log levels and writes them as a SetConfLogLevel message, after the
 * len, version and reserved values inherited from BaseEConfMessage.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

public class SetConfLogLevelMsg extends BaseEConfMessage {
    private int nHmeLevel;
    private int nSdkLevel;

    /**
     * Levels are written as given; unlike the NewConfMsg setters, nothing here limits them to 0
     * through 2.
     */
    public SetConfLogLevelMsg (int nHmeLevel,int nSdkLevel){
        this.nHmeLevel = nHmeLevel;
        this.nSdkLevel = nSdkLevel;
    }
    public String toXML(){
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"SetConfLogLevel\">")
            .append("<len>").append(len).append("</len>")
            .append("<version>").append(version).append("</version>")
            .append("<reserved>").append(reserved).append("</reserved>")
            .append("<nHmeLevel>").append(nHmeLevel).append("</nHmeLevel>")
            .append("<nSdkLevel>").append(nSdkLevel).append("</nSdkLevel>")
            .append("</MSG>");
        return bufXML.toString();
    }
}
