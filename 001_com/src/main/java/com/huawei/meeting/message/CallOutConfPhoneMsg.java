/*
 * Command that dials a phone number into the conference and labels that caller with a display
 * name.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Calls a phone number into the conference.
 */
public class CallOutConfPhoneMsg extends BaseEConfMessage
{
    private final String phoneNumber;

    private final String name;

    public CallOutConfPhoneMsg(String phoneNumber, String name)
    {
        this.phoneNumber = phoneNumber;
        this.name = name;
    }

    public String toXML()
    {
        StringBuffer buf = begin("CallOutConfPhoneMsg");
        tag(buf, "phoneNumber", phoneNumber);
        // The number tag comes first, then the name tag, following the field order.
        tag(buf, "name", name);
        return buf.append("</MSG>").toString();
    }
}
