/*
 * Base holder of the fields every group chat operation shares; subclasses add the operation's own
 * content. All fields start null, and the setters store exactly what they are given.
 */
package com.huawei.message.param;

import com.huawei.message.common.Participant;

import java.util.List;

/**
 * What a group chat session operation needs: sender, group, message type and the participants it
 * goes to. The session casts it to the subclass its operation takes.
 */
public class Param
{
    private String from;

    private String to;

    private String type;

    private List<Participant> participants;

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public List<Participant> getParticipants()
    {
        return participants;
    }

    /**
     * Stores and returns the same list reference, so a caller that changes the list afterwards
     * changes this Param.
     */
    public void setParticipants(List<Participant> participants)
    {
        this.participants = participants;
    }
}
