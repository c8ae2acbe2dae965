/*
 * Command that resumes capture on a local video device paused by PauseVideoMsg, named by its
 * device id.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Resumes capture on a paused local video device.
 */
public class ResumeVideoMsg extends BaseEConfMessage
{
    private final long deviceId;

    public ResumeVideoMsg(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public String toXML()
    {
        StringBuffer buf = begin("ResumeVideoMsg");
        tag(buf, "deviceId", deviceId);
        return buf.append("</MSG>").toString();
    }
}
