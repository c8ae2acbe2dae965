/*
 * Keeps one contact team in memory: its id, name, index, online count and operation type, plus its
 * members in a map keyed by string and a list view of them. Members go into the map that
 * getContacts returns, which is created as a ConcurrentHashMap on first use. refreshContactList
 * then copies the map's values into a new list, so getContactList reflects map changes only after
 * a refresh. Equality and hashing rest on teamId alone.
 */
package com.huawei.data;

import com.huawei.common.PersonalContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存数据
 */
public class PersonalTeam
{
    /**
     * Starts empty and is replaced, not updated, by refreshContactList; cleanContacts leaves it as
     * it was.
     */
    private List<PersonalContact> contactList = new ArrayList<PersonalContact>();
    
    private Map<String, PersonalContact>   contacts;

    private int online = 0;

    private String optType = null;

    private String teamId = null;

    private int teamIndex = -1;

    private String teamName = null;

    @Override
    public boolean equals(Object o)
    {
        // Two teams are equal when both ids are non-null and equal as strings. If either id is
        // null, the result is false, even when a team is compared with itself.
        if (o == null || !(o instanceof PersonalTeam))
        {
            return false;
        }
        PersonalTeam temp = (PersonalTeam) o;
        if (temp.getTeamId() == null || !temp.getTeamId().equals(this.teamId))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Falls back to the identity hash while teamId is null, which matches equals treating a
        // null id as equal to nothing.
        return null == teamId ? super.hashCode() : teamId.hashCode();
    }

    public List<PersonalContact> getContactList()
    {
        return contactList;
    }

    
    public void refreshContactList()
    {
        // Takes a snapshot of the map in its iteration order; on a cleaned team it first builds an
        // empty map and so yields an empty list.
        contactList = new ArrayList<PersonalContact>(getContacts().values());
    }
    
    public Map<String, PersonalContact>   getContacts()
    {
        if (this.contacts == null)
        {
            this.contacts = new ConcurrentHashMap<String, PersonalContact>();
        }
        return contacts;
    }

    /**
     * Drops the map, so the next getContacts call starts with a fresh, empty one.
     */
    public void cleanContacts()
    {
        if (this.contacts != null)
        {
            this.contacts.clear();
            this.contacts = null;
        }
    }
    
    public int getOnline()
    {
        return online;
    }

    public String getOptType()
    {
        return optType;
    }

    public String getTeamId()
    {
        return teamId;
    }

    public int getTeamIndex()
    {
        return teamIndex;
    }

    public String getTeamName()
    {
        return teamName;
    }

    public void setOnline(int online)
    {
        this.online = online;
    }

    public void setOptType(String optType)
    {
        this.optType = optType;
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }

    public void setTeamIndex(int teamIndex)
    {
        this.teamIndex = teamIndex;
    }

    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("PersonalTeam [contactList=");
        builder.append(contactList);
        builder.append(", contacts=");
        builder.append(contacts);
        builder.append(", online=");
        builder.append(online);
        builder.append(", optType=");
        builder.append(optType);
        builder.append(", teamId=");
        builder.append(teamId);
        builder.append(", teamIndex=");
        builder.append(teamIndex);
        builder.append(", teamName=");
        builder.append(teamName);
        builder.append("]");
        return builder.toString();
    }
}
