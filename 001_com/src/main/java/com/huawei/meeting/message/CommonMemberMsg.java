/*
 * Command that names one member for a member operation and serializes the id, role, optional name
 * and mute flag.
 */
package com.huawei.meeting.message;

import com.huawei.conference.messages.BaseEConfMessage;

/**
 * Names one member for a member operation: kick out (id only) or set role.
 */
public class CommonMemberMsg extends BaseEConfMessage
{
    private final String userId;

    private final int role;

    private final String userName;

    private final boolean mute;

    public CommonMemberMsg(String userId)
    {
        // Kick-out form: role 0, no name and mute false; toXML still writes the role and mute tags
        // and drops only username.
        this(userId, 0, null, false);
    }

    public CommonMemberMsg(String userId, int role, String userName, boolean mute)
    {
        this.userId = userId;
        this.role = role;
        this.userName = userName;
        this.mute = mute;
    }

    public String toXML()
    {
        StringBuffer buf = begin("CommonMemberMsg");
        tag(buf, "userid", userId);
        tag(buf, "role", role);
        // A null name leaves the username tag out entirely.
        if (userName != null)
        {
            tag(buf, "username", userName);
        }
        // mute goes out as 1 or 0 rather than as a boolean tag.
        tag(buf, "mute", mute ? 1 : 0);
        return buf.append("</MSG>").toString();
    }
}
