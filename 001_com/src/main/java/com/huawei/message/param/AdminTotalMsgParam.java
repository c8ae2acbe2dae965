/*
 * Extends the administration message with a snapshot of the whole group, so one message carries
 * its name, id, the compere by name and eSpace number, and the members before the change. All
 * fields are plain references and start as null.
 */
package com.huawei.message.param;

import com.huawei.message.common.Participant;

import java.util.List;

/**
 * A group administration message that carries the whole group: its name and id, the compere and
 * the members before the change.
 */
public class AdminTotalMsgParam extends AdminMsgParam
{
    private String groupName;

    private String groupid;

    private String compereName;

    private String compereESpaceNumber;

    private List<Participant> oldParticipants;

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getGroupid()
    {
        return groupid;
    }

    public void setGroupid(String groupid)
    {
        this.groupid = groupid;
    }

    public String getCompereName()
    {
        return compereName;
    }

    public void setCompereName(String compereName)
    {
        this.compereName = compereName;
    }

    public String getCompereESpaceNumber()
    {
        return compereESpaceNumber;
    }

    public void setCompereESpaceNumber(String compereESpaceNumber)
    {
        this.compereESpaceNumber = compereESpaceNumber;
    }

    public List<Participant> getOldParticipants()
    {
        return oldParticipants;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through this
     * message.
     */
    public void setOldParticipants(List<Participant> oldParticipants)
    {
        this.oldParticipants = oldParticipants;
    }
}
