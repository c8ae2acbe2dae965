/*
 * Command that locks or unlocks the conference against new phone members, sent as a single boolean
 * lock tag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Locks or unlocks the conference against new phone members.
 */
public class LockConfPhoneMsg extends BaseEConfMessage
{
    private final boolean lock;

    public LockConfPhoneMsg(boolean lock)
    {
        this.lock = lock;
    }

    public String toXML()
    {
        StringBuffer buf = begin("LockConfPhoneMsg");
        tag(buf, "lock", lock);
        return buf.append("</MSG>").toString();
    }
}
