// Stand-in for the message library's message class ViewMediaX.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ViewMediaX extends ArgMsg
{
    private String actionType;
    private String confid;
    private short type;
    public void setActionType(String v) { actionType = v; }
    public void setConfid(String v) { confid = v; }
    public void setType(short v) { type = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ViewMediaX; }
}
