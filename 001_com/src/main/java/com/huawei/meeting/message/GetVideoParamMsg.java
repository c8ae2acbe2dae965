/*
 * Command that requests the capture parameters of one video device, named by its id.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Asks for the capture parameters of a video device.
 */
public class GetVideoParamMsg extends BaseEConfMessage
{
    private final long deviceId;

    public GetVideoParamMsg(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public String toXML()
    {
        StringBuffer buf = begin("GetVideoParamMsg");
        tag(buf, "deviceId", deviceId);
        return buf.append("</MSG>").toString();
    }
}
