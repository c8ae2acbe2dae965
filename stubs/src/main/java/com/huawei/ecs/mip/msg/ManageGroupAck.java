// Stand-in for the message library's message class ManageGroupAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class ManageGroupAck extends DefaultAckMsg
{
    private String desc;
    private String groupId;
    private int groupType;
    private String groupName;
    private int capacity;
    private String failedList;
    public String getDesc() { return desc; }
    public String getGroupId() { return groupId; }
    public int getGroupType() { return groupType; }
    public String getGroupName() { return groupName; }
    public int getCapacity() { return capacity; }
    public String getFailedList() { return failedList; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ManageGroup; }
}
