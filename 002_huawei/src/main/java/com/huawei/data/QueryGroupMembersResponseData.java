/*
 * Tags a member query result with the group it was for. The base response keeps the message, and
 * groupId and groupType are set afterwards, null and 0 until then.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Result of a group-member query, for the group it names.
 */
public class QueryGroupMembersResponseData extends BaseResponseData
{
    private static final long serialVersionUID = 4311112747527013759L;

    private String groupId;
    /**
     * An int, 0 before setGroupType.
     */
    private int groupType;

    public QueryGroupMembersResponseData(BaseMsg msg)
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
}
