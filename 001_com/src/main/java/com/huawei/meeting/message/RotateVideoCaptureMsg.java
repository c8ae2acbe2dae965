/*
 * Command that rotates capture on one local video device. The angle in degrees is sent after the
 * device id.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Rotates the capture of a local video device, in degrees.
 */
public class RotateVideoCaptureMsg extends BaseEConfMessage
{
    private final long deviceId;

    private final int rotate;

    public RotateVideoCaptureMsg(long deviceId, int rotate)
    {
        this.deviceId = deviceId;
        this.rotate = rotate;
    }

    public String toXML()
    {
        StringBuffer buf = begin("RotateVideoCaptureMsg");
        tag(buf, "deviceId", deviceId);
        tag(buf, "rotate", rotate);
        return buf.append("</MSG>").toString();
    }
}
