// Stand-in for the message library's message class GetRoamingChatRecord.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetRoamingChatRecord extends ArgMsg
{
    private String user;
    private long sendTime;
    private int size;
    public void setUser(String v) { user = v; }
    public void setSendTime(long v) { sendTime = v; }
    public void setSize(int v) { size = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetRoamingChatRecord; }
}
