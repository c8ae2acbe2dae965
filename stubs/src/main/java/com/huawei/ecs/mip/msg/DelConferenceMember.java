// Stand-in for the message library's message class DelConferenceMember.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DelConferenceMember extends ArgMsg
{
    private String actionType;
    private String user;
    private String confID;
    private String num;
    public void setActionType(String v) { actionType = v; }
    public void setUser(String v) { user = v; }
    public void setConfID(String v) { confID = v; }
    public void setNum(String v) { num = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_RemoveConferenceMember; }
}
