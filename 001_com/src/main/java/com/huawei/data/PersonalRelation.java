/*
 * Serializable link between a contact id and a team id. It is built either empty or by copying
 * from a partial-sync relation.
 */
package com.huawei.data;

import com.huawei.ecs.mip.msg.PartialSyncAck;

import java.io.Serializable;

/**
 * Membership of a contact in one of the user's contact teams (a row of the relation table).
 */
public class PersonalRelation implements Serializable
{
    private static final long serialVersionUID = -1863398310826215642L;

    private String contactId;

    private String teamId;

    public PersonalRelation()
    {
    }

    /**
     * Copies both ids once, so later changes to the relation are not seen here. A null relation
     * throws NullPointerException.
     */
    public PersonalRelation(PartialSyncAck.Relation relation)
    {
        contactId = relation.getContactId();
        teamId = relation.getTeamId();
    }

    public String getContactId()
    {
        return contactId;
    }

    public void setContactId(String contactId)
    {
        this.contactId = contactId;
    }

    public String getTeamId()
    {
        return teamId;
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }
}
