/*
 * Command that detaches a member's video device from the render window at the given index,
 * optionally leaving the video channel as well, serialized as four tags in field order.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Detaches a member's video from its render window.
 */
public class DetachVideoMsg extends BaseEConfMessage
{
    private final long userId;

    private final long deviceId;

    private final int index;

    private final boolean leaveChannel;

    public DetachVideoMsg(long userId, long deviceId, int index, boolean leaveChannel)
    {
        this.userId = userId;
        this.deviceId = deviceId;
        this.index = index;
        this.leaveChannel = leaveChannel;
    }

    public String toXML()
    {
        StringBuffer buf = begin("DetachVideoMsg");
        tag(buf, "userId", userId);
        tag(buf, "deviceId", deviceId);
        tag(buf, "index", index);
        // Written as a boolean tag, unlike CommonMemberMsg, which sends its mute flag as 1 or 0.
        tag(buf, "leaveChannel", leaveChannel);
        return buf.append("</MSG>").toString();
    }
}
