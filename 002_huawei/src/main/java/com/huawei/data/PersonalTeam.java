/*
 * Represents one contact group. getContactMap returns a lazily created ConcurrentHashMap of
 * contacts, and refreshContactList copies its values into contactList, which getSize, getOnline
 * and contains read. The list therefore reflects the map only as of the last refresh, and
 * cleanContacts drops the map without touching the list. Teams compare and hash by teamId, and the
 * name is held in an EncryptObj.
 */
package com.huawei.data;

import com.huawei.contacts.PersonalContact;
import com.huawei.dao.EncryptObj;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 联系人组
 */
public class PersonalTeam
{
    /**
     * Starts as an empty ArrayList; after refreshContactList it is a fixed-size array-backed list,
     * on which add or remove throw UnsupportedOperationException.
     */
    private List<PersonalContact> contactList;
    
    /**
     * Null until getContactMap is first called, and again after cleanContacts.
     */
    private Map<String, PersonalContact> contactMap;
    
    private String optType;
    
    private String teamId;
    
    private int teamIndex;
    
    private EncryptObj teamName;
    
    public PersonalTeam()
    {
        contactList = new ArrayList<PersonalContact>();
        optType = null;
        // While teamId is null, hashCode falls back to the identity hash.
        teamId = null;
        teamIndex = -1;
        teamName = new EncryptObj();
    }
    
    @Override
    public boolean equals(Object o)
    {
        // Equal only when the other team's teamId is non-null and equals this one's; contacts,
        // name and index are ignored.
        if (null != o && o instanceof PersonalTeam)
        {
            PersonalTeam team = (PersonalTeam)o;
            if (null != team.getTeamId() && team.getTeamId().equals(this.teamId))
            {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        return null == teamId ? super.hashCode() : teamId.hashCode();
    }
    
    public List<PersonalContact> getContactList()
    {
        return contactList;
    }
    
    /**
     * 刷新联系人列表
     */
    public void refreshContactList()
    {
        // Going through getContactMap creates an empty map after cleanContacts, so a refresh then
        // yields an empty list; element order follows the map's iteration order, not insertion
        // order.
        Map<String, PersonalContact> contactMap = getContactMap();
        try
        {
            contactList =
                Arrays.asList(contactMap.values().toArray(new PersonalContact[contactMap.size()]));
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // On that exception the previous list is discarded for an empty immutable one, and the
            // error is logged.
            contactList = Collections.emptyList();
            Logger.error("eSpaceService", e);
        }
    }
    
    /**
     * 实例化MAP
     * @return
     */
    public Map<String, PersonalContact> getContactMap()
    {
        if (null == contactMap)
        {
            contactMap = new ConcurrentHashMap<String, PersonalContact>();
        }
        return contactMap;
    }
    
    /**
     * 组内联系人删除，内存回收
     */
    public void cleanContacts()
    {
        // Clearing before dropping the reference means any holder of the old map also sees it
        // empty; contactList is left as it was until the next refreshContactList.
        if (null != contactMap)
        {
            contactMap.clear();
            contactMap = null;
        }
    }
    
    public int getSize()
    {
        // Counts contactList, not the map, so it lags behind map changes until refreshContactList
        // runs.
        return contactList.size();
    }
    
    public int getOnline()
    {
        int cnt = 0;
        for (PersonalContact contact : contactList)
        {
            // Counts contacts whose getStatus(false) is 3 or less; statuses 1, 3 and 5 give a
            // count of 2.
            int status = contact.getStatus(false);
            if (status <= 3)
            {
                cnt++;
            }
        }
        return cnt;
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
        // Reads through EncryptObj.getValue; both setTeamName overloads write through its setValue
        // variants.
        return teamName.getValue();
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
        this.teamName.setValue(teamName);
    }
    
    public void setTeamName(String teamName, boolean isNeedAes)
    {
        this.teamName.setValue(teamName, isNeedAes);
    }
    
    @Override
    public String toString()
    {
        return "PersonalTeam [contactList=" + contactList + ", contactMap=" + contactMap
            + ", optType=" + optType + ", teamId=" + teamId + ", teamIndex=" + teamIndex
            + ", teamName=" + teamName + "]";
    }
    
    /**
     * 判断是该联系人是否在给组内
     * @param contact
     * @return
     */
    public boolean contains(PersonalContact contact)
    {
        // Searches contactList with PersonalContact's equals, so a contact that is in the map but
        // not yet refreshed into the list is not found.
        return contactList.contains(contact);
    }
}
