// Stand-in for the message library's message class MarkGroup.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class MarkGroup extends ArgMsg
{
    private String user;
    private String groupId;
    private int groupType;
    private short opType;
    private int opValue;
    public void setUser(String v) { user = v; }
    public void setGroupId(String v) { groupId = v; }
    public void setGroupType(int v) { groupType = v; }
    public void setOpType(short v) { opType = v; }
    public void setOpValue(int v) { opValue = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_MarkGroup; }
}
