/*
 * Command that pauses capture on one local video device; ResumeVideoMsg restarts it.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Pauses capture on a local video device.
 */
public class PauseVideoMsg extends BaseEConfMessage
{
    private final long deviceId;

    public PauseVideoMsg(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public String toXML()
    {
        StringBuffer buf = begin("PauseVideoMsg");
        tag(buf, "deviceId", deviceId);
        return buf.append("</MSG>").toString();
    }
}
