/*
 * Carries one group change push. The constructor hands the message to BaseResponseData and leaves
 * every other field at its default, so a reader sees only what the setters put in. Unset strings
 * read as null, groupType as 0 and groupSync as false.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A fixed group's change push (removed, renamed, synced), as broadcast to the UI.
 */
public class GroupChangeNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 7199337730638846367L;

    /**
     * type is a free string that this class neither checks nor maps.
     */
    private String type;
    /**
     * id and groupId are separate fields, each filled only by its own setter.
     */
    private String id;
    private int groupType;
    private String groupId;
    private String name;
    private String opUser;
    private boolean groupSync;

    public GroupChangeNotifyData(BaseMsg msg)
    {
        super(msg);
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

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOpUser()
    {
        return opUser;
    }

    public void setOpUser(String opUser)
    {
        this.opUser = opUser;
    }

    public boolean isGroupSync()
    {
        return groupSync;
    }

    public void setGroupSync(boolean groupSync)
    {
        this.groupSync = groupSync;
    }
}
