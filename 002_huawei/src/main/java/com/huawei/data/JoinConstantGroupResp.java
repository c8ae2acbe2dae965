/*
 * Reports one join of a group, whichever way it came. The base response holds the message, and the
 * setters fill the group details afterwards, which stay null or zero until then.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Result of joining a fixed group: the ack of an accept, or an automatic join pushed by the server.
 */
public class JoinConstantGroupResp extends BaseResponseData
{
    private static final long serialVersionUID = 8926153627220876027L;

    /**
     * Stays false unless setAutoJoin(true) is called, so a reply built without that call reads as
     * an accepted join.
     */
    private boolean autoJoin;
    private String groupId;
    private String groupName;
    /**
     * messageId is a String held apart from the base message; nothing here links the two.
     */
    private String messageId;
    private int groupType;

    public JoinConstantGroupResp(BaseMsg msg)
    {
        super(msg);
    }

    public boolean isAutoJoin()
    {
        return autoJoin;
    }

    public void setAutoJoin(boolean autoJoin)
    {
        this.autoJoin = autoJoin;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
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
