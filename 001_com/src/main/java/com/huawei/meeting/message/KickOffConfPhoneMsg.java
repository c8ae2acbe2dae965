/*
 * Command that hangs up the phone member with the given number, sent as a single phoneNumber tag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Hangs up a phone member.
 */
public class KickOffConfPhoneMsg extends BaseEConfMessage
{
    private final String phoneNumber;

    public KickOffConfPhoneMsg(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String toXML()
    {
        StringBuffer buf = begin("KickOffConfPhoneMsg");
        tag(buf, "phoneNumber", phoneNumber);
        return buf.append("</MSG>").toString();
    }
}
