// Stand-in for the message library's message class GetRoamingMessage.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetRoamingMessage extends ArgMsg
{
    private String user;
    private int source;
    private String offMsgNo;
    private String direction;
    private int size;
    public void setUser(String v) { user = v; }
    public void setSource(int v) { source = v; }
    public void setOffMsgNo(String v) { offMsgNo = v; }
    public void setDirection(String v) { direction = v; }
    public void setSize(int v) { size = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetRoamingMessage; }
}
