/*
 * Command that stops receiving one member's video stream for now. The stream is named by member id
 * and device id, and ResumeReceiveRemoteVideoMsg reverses it.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Stops receiving a member's video stream for now.
 */
public class PauseReceiveRemoteVideoMsg extends BaseEConfMessage
{
    private final long userId;

    private final long deviceId;

    public PauseReceiveRemoteVideoMsg(long userId, long deviceId)
    {
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public String toXML()
    {
        StringBuffer buf = begin("PauseReceiveRemoteVideoMsg");
        tag(buf, "userId", userId);
        tag(buf, "deviceId", deviceId);
        return buf.append("</MSG>").toString();
    }
}
