/*
 * Command that closes one local video device, named by its id.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Closes a local video device.
 */
public class CloseVideoMsg extends BaseEConfMessage
{
    private final long deviceId;

    public CloseVideoMsg(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public String toXML()
    {
        StringBuffer buf = begin("CloseVideoMsg");
        tag(buf, "deviceId", deviceId);
        return buf.append("</MSG>").toString();
    }
}
