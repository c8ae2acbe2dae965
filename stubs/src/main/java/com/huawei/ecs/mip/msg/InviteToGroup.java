// Stand-in for the message library's message class InviteToGroup.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class InviteToGroup extends ArgMsg
{
    private String user;
    private String groupId;
    private int groupType;
    private List<String> members;
    public void setUser(String v) { user = v; }
    public void setGroupId(String v) { groupId = v; }
    public void setGroupType(int v) { groupType = v; }
    public void setMembers(List<String> v) { members = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_InviteToGroup; }
}
