/*
 * Wraps the server's view of a discussion group after a create or change. The base response keeps
 * the message, and the setters fill the group fields.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Result of creating or changing a discussion group: the group as the server has it and the accounts it could not add (";"-separated).
 */
public class ManageGroupResp extends BaseResponseData
{
    private static final long serialVersionUID = 8619071475103854857L;

    private String groupId;
    private int groupType;
    private String groupName;
    /**
     * An int that reads 0 until setCapacity runs.
     */
    private int capacity;
    /**
     * Kept as the raw ";"-separated string, for example "a;b" for two failed accounts. This class
     * does not split it, and it is null until set.
     */
    private String failedList;

    public ManageGroupResp(BaseMsg msg)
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

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public int getCapacity()
    {
        return capacity;
    }

    public void setCapacity(int capacity)
    {
        this.capacity = capacity;
    }

    public String getFailedList()
    {
        return failedList;
    }

    public void setFailedList(String failedList)
    {
        this.failedList = failedList;
    }
}
