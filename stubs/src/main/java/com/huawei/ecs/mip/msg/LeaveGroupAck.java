// Stand-in for the message library's message class LeaveGroupAck: the server's answer to LeaveGroup (retval 0 = success).
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class LeaveGroupAck extends DefaultAckMsg
{
    private String desc;

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_LeaveGroup; }
}
