// Stand-in for the message library's message class DelMsgLog.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DelMsgLog extends ArgMsg
{
    private int messageType;
    private short type;
    private String user;
    private String id;
    private String who;
    public void setMessageType(int v) { messageType = v; }
    public void setType(short v) { type = v; }
    public void setUser(String v) { user = v; }
    public void setId(String v) { id = v; }
    public void setWho(String v) { who = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DelMsgLog; }
}
