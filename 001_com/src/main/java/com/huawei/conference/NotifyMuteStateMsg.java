/*
 * Builds an outgoing XML message that reports one member's display name, CSTA user id and mute
 * status after the header written by BaseEConfMessage.
 */
package com.huawei.conference;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Tells the data conference that a phone member's mute state changed.
 */
public class NotifyMuteStateMsg extends BaseEConfMessage
{
    private String displayName;

    private String cstaUserId;

    private int muteStatus;

    public NotifyMuteStateMsg(String displayName, String cstaUserId, int muteStatus)
    {
        this.displayName = displayName;
        this.cstaUserId = cstaUserId;
        this.muteStatus = muteStatus;
    }

    public String toXML()
    {
        // The fields follow the header in this order, and the closing </MSG> tag must be appended
        // last, after every tag call.
        StringBuffer buf = begin("NotifyMuteStateMsg");
        tag(buf, "displayName", displayName);
        tag(buf, "cstaUserId", cstaUserId);
        tag(buf, "muteStatus", muteStatus);
        return buf.append("</MSG>").toString();
    }
}
