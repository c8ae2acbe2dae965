/*
 * Command that starts receiving a member's video stream again after PauseReceiveRemoteVideoMsg. It
 * names the same member id and device id pair.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Receives a paused member video stream again.
 */
public class ResumeReceiveRemoteVideoMsg extends BaseEConfMessage
{
    private final long userId;

    private final long deviceId;

    public ResumeReceiveRemoteVideoMsg(long userId, long deviceId)
    {
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public String toXML()
    {
        StringBuffer buf = begin("ResumeReceiveRemoteVideoMsg");
        tag(buf, "userId", userId);
        tag(buf, "deviceId", deviceId);
        return buf.append("</MSG>").toString();
    }
}
