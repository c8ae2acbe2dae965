/*
 * Command that opens one local video device so capture starts, named by its device id.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Opens a local video device (capture starts).
 */
public class OpenVideoMsg extends BaseEConfMessage
{
    private final long deviceId;

    public OpenVideoMsg(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public String toXML()
    {
        StringBuffer buf = begin("OpenVideoMsg");
        tag(buf, "deviceId", deviceId);
        return buf.append("</MSG>").toString();
    }
}
