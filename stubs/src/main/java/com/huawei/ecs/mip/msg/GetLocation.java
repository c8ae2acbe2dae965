// Stand-in for the message library's message class GetLocation.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetLocation extends ArgMsg
{
    private String actionType;
    private String user;
    private String pid;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setPid(String v) { pid = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetLocation; }
}
