/*
 * Command that mutes or unmutes one phone member, named by phone number. toXML writes the number
 * tag, then the boolean mute tag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Mutes or unmutes one phone member.
 */
public class MuteConfPhoneMsg extends BaseEConfMessage
{
    private final String phoneNumber;

    private final boolean mute;

    public MuteConfPhoneMsg(String phoneNumber, boolean mute)
    {
        this.phoneNumber = phoneNumber;
        this.mute = mute;
    }

    public String toXML()
    {
        StringBuffer buf = begin("MuteConfPhoneMsg");
        tag(buf, "phoneNumber", phoneNumber);
        tag(buf, "mute", mute);
        return buf.append("</MSG>").toString();
    }
}
