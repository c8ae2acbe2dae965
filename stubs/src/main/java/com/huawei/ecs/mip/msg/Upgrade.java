// Stand-in for the message library's message class Upgrade.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class Upgrade extends ArgMsg
{
    private String user;
    private String confid;
    private String actionType;
    public void setUser(String v) { user = v; }
    public void setConfid(String v) { confid = v; }
    public void setActionType(String v) { actionType = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Upgrade; }
}
