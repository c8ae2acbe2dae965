/*
 * Command that mutes or unmutes all phone members at once, sent as a single boolean mute tag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Mutes or unmutes every phone member (host only).
 */
public class MuteAllConfPhoneMsg extends BaseEConfMessage
{
    private final boolean mute;

    public MuteAllConfPhoneMsg(boolean mute)
    {
        this.mute = mute;
    }

    public String toXML()
    {
        StringBuffer buf = begin("MuteAllConfPhoneMsg");
        tag(buf, "mute", mute);
        return buf.append("</MSG>").toString();
    }
}
