// Stand-in for the message library's message class PartialSync.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PartialSync extends ArgMsg
{
    private String actionType;
    private String user;
    private String timestamp;
    private String fields;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setTimestamp(String v) { timestamp = v; }
    public void setFields(String v) { fields = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PartialSync; }
}
