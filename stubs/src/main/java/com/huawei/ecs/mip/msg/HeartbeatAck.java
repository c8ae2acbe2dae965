// Stand-in for the message library's message class HeartbeatAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class HeartbeatAck extends DefaultAckMsg
{
    private String type;
    public String getType() { return type; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Heartbeat; }
}
