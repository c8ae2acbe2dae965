// Stand-in for the message library's message class JoinMediaX.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class JoinMediaX extends ArgMsg
{
    private String actionType;
    private String user;
    private String callNumber;
    private String confid;
    private short type;
    private String displayName;
    private String to;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setCallNumber(String v) { callNumber = v; }
    public void setConfid(String v) { confid = v; }
    public void setType(short v) { type = v; }
    public void setDisplayName(String v) { displayName = v; }
    public void setTo(String v) { to = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_JoinMediaX; }
}
