// Stand-in for the message library's message class ReqCircleState.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ReqCircleState extends ArgMsg
{
    private String user;
    private String targetId;
    /** 1 hides the target's invite */
    private int hide;
    public void setUser(String v) { user = v; }
    public void setTargetId(String v) { targetId = v; }
    public void setHide(int v) { hide = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ReqCircleState; }
}
