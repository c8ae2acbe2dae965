// Stand-in for the message library's message class ClickToDial.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ClickToDial extends ArgMsg
{
    private String user;
    private String callerNumber;
    private String memberNumber;
    public void setUser(String v) { user = v; }
    public void setCallerNumber(String v) { callerNumber = v; }
    public void setMemberNumber(String v) { memberNumber = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CTD; }
}
