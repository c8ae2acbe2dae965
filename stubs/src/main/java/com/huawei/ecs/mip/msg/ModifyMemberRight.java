// Stand-in for the message library's message class ModifyMemberRight.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ModifyMemberRight extends ArgMsg
{
    private String actionType;
    private String user;
    private String num;
    private short auth;
    private String confID;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setNum(String v) { num = v; }
    public void setAuth(short v) { auth = v; }
    public void setConfID(String v) { confID = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ModifyMemberRight; }
}
