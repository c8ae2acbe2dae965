/*
 * Notice, delivered as an UpdateParamNotifyMsg, that keeps the library's privilege bits for all
 * attendees unchanged as one int.
 */
package com.huawei.meeting.message;

/**
 * The privileges granted to all attendees, as the bit value the library reports.
 */
public class AttendeePrivilegeNotifyMsg extends UpdateParamNotifyMsg
{
    private final int privilege;

    public AttendeePrivilegeNotifyMsg(int privilege)
    {
        this.privilege = privilege;
    }

    public int getPrivilege()
    {
        return privilege;
    }
}
