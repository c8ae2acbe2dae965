/*
 * Command that mutes or unmutes one data-conference member, named by a string id. toXML writes the
 * id tag, then the boolean mute tag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Mutes or unmutes one data-conference member.
 */
public class MuteConfMemberMsg extends BaseEConfMessage
{
    private final String userId;

    private final boolean mute;

    public MuteConfMemberMsg(String userId, boolean mute)
    {
        this.userId = userId;
        this.mute = mute;
    }

    public String toXML()
    {
        StringBuffer buf = begin("MuteConfMemberMsg");
        tag(buf, "userId", userId);
        tag(buf, "mute", mute);
        return buf.append("</MSG>").toString();
    }
}
