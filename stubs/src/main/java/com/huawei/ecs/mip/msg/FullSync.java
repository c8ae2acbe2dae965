// Stand-in for the message library's message class FullSync.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class FullSync extends ArgMsg
{
    private String actionType;
    private String user;
    private String fields;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setFields(String v) { fields = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FullSync; }
}
