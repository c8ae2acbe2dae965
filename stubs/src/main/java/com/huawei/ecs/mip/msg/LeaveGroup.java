// Stand-in for the message library's message class LeaveGroup.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class LeaveGroup extends ArgMsg
{
    private String user;
    private String groupId;
    private int groupType;
    private String member;
    private int flag;
    public void setUser(String v) { user = v; }
    public void setGroupId(String v) { groupId = v; }
    public void setGroupType(int v) { groupType = v; }
    public void setMember(String v) { member = v; }
    public void setFlag(int v) { flag = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_LeaveGroup; }
}
