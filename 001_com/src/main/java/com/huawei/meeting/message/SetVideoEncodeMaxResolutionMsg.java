/*
 * Command that caps the encode resolution of one local video device. The device id, width and
 * height are sent as separate tags.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Caps the encode resolution of a local video device.
 */
public class SetVideoEncodeMaxResolutionMsg extends BaseEConfMessage
{
    private final long deviceId;

    private final int xResolution;

    private final int yResolution;

    public SetVideoEncodeMaxResolutionMsg(long deviceId, int xResolution, int yResolution)
    {
        this.deviceId = deviceId;
        this.xResolution = xResolution;
        this.yResolution = yResolution;
    }

    public String toXML()
    {
        StringBuffer buf = begin("SetVideoEncodeMaxResolutionMsg");
        tag(buf, "deviceId", deviceId);
        // Width and height go as separate tags, so a 1280 by 720 cap is written as xResolution
        // 1280 and yResolution 720.
        tag(buf, "xResolution", xResolution);
        tag(buf, "yResolution", yResolution);
        return buf.append("</MSG>").toString();
    }
}
