// Stand-in for the message library's message class DelCallLog.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DelCallLog extends ArgMsg
{
    private String user;
    private short type;
    private String logID;
    private String delUser;
    public void setUser(String v) { user = v; }
    public void setType(short v) { type = v; }
    public void setLogID(String v) { logID = v; }
    public void setDelUser(String v) { delUser = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DelCallLog; }
}
