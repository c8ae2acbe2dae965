// Stand-in for the message library's message class InviteToGroupAck: the server's answer to InviteToGroup (retval 0 = success).
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class InviteToGroupAck extends DefaultAckMsg
{
    private String desc;

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_InviteToGroup; }
}
