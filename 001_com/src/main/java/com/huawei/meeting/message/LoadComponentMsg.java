/*
 * Command that loads conference components chosen by flag bits, sent as a single componentFlag
 * tag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Loads the conference components named by the flag bits (Conference.COMPONENT_*).
 */
public class LoadComponentMsg extends BaseEConfMessage
{
    /**
     * Several component bits can be OR'ed together so that one message loads them all.
     */
    private final int componentFlag;

    public LoadComponentMsg(int componentFlag)
    {
        this.componentFlag = componentFlag;
    }

    public String toXML()
    {
        StringBuffer buf = begin("LoadComponentMsg");
        tag(buf, "componentFlag", componentFlag);
        return buf.append("</MSG>").toString();
    }
}
