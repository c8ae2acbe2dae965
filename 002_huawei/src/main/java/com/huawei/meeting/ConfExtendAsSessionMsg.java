/*
 * Immutable event payload carrying only the user id of the member who owns the desktop-sharing
 * session.
 */
package com.huawei.meeting;

/**
 * The member that owns a desktop-sharing session.
 */
public class ConfExtendAsSessionMsg extends ConfExtendMsg
{
    private final long userid;

    public ConfExtendAsSessionMsg(long userid)
    {
        this.userid = userid;
    }

    public long getUserid()
    {
        return userid;
    }
}
