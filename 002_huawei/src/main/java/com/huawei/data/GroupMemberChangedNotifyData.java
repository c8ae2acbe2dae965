/*
 * Carries one member change of a group. The base response keeps the message, and the group, the
 * change type and the affected member are filled afterwards through setters; each is null or zero
 * until set.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A member-change push of a fixed group (member added, kicked, left), with the member it concerns.
 */
public class GroupMemberChangedNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 8365389481564409261L;

    private String groupId;
    /**
     * type is a plain string that this class does not check.
     */
    private String type;
    private String id;
    private int groupType;
    /**
     * Stored by reference, so later changes to the same ConstGroupContact show through getContact.
     */
    private ConstGroupContact contact;
    /**
     * name is its own field, set independently of contact.
     */
    private String name;

    public GroupMemberChangedNotifyData(BaseMsg msg)
    {
        super(msg);
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public ConstGroupContact getContact()
    {
        return contact;
    }

    public void setContact(ConstGroupContact contact)
    {
        this.contact = contact;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
