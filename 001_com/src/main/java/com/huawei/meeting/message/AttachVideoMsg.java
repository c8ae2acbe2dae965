/*
 * Command that asks the conference library to show one member's video device in a numbered remote
 * window with a chosen display mode. All fields are fixed at construction. toXML opens the MSG
 * element through begin, writes one tag per field in declaration order and closes with </MSG>.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;
import com.huawei.meeting.MeetingCommonParam;

/**
 * Shows a member's video device in a render window.
 */
public class AttachVideoMsg extends BaseEConfMessage
{
    private final long userId;

    private final long deviceId;

    private final int remotewndindex;

    private final MeetingCommonParam.VideoDisplayType showMode;

    public AttachVideoMsg(long userId, long deviceId, int remotewndindex, MeetingCommonParam.VideoDisplayType showMode)
    {
        this.userId = userId;
        this.deviceId = deviceId;
        this.remotewndindex = remotewndindex;
        this.showMode = showMode;
    }

    public long getUserId()
    {
        return userId;
    }

    public long getDeviceId()
    {
        return deviceId;
    }

    public int getRemotewndindex()
    {
        return remotewndindex;
    }

    public MeetingCommonParam.VideoDisplayType getShowMode()
    {
        return showMode;
    }

    public String toXML()
    {
        StringBuffer buf = begin("AttachVideoMsg");
        tag(buf, "userId", userId);
        tag(buf, "deviceId", deviceId);
        tag(buf, "remotewndindex", remotewndindex);
        // The display mode is sent as its value(), not as the enum name, so showMode must not be
        // null when toXML runs.
        tag(buf, "showMode", showMode.value());
        return buf.append("</MSG>").toString();
    }
}
