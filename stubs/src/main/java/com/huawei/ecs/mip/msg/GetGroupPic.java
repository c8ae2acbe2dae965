// Stand-in for the message library's message class GetGroupPic.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetGroupPic extends ArgMsg
{
    private String user;
    private String groupId;
    private int groupType;
    public void setUser(String v) { user = v; }
    public void setGroupId(String v) { groupId = v; }
    public void setGroupType(int v) { groupType = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetGroupPic; }
}
