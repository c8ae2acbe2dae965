// Stand-in for the message library's message class SetLocation.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SetLocation extends ArgMsg
{
    private String actionType;
    private String user;
    private String location;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setLocation(String v) { location = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetLocation; }
}
