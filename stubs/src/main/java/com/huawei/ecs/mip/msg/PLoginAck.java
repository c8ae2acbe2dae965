// Stand-in for the message library's message class PLoginAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class PLoginAck extends DefaultAckMsg
{
    private int heartbeat;
    public int getHeartbeat() { return heartbeat; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PLogin; }
}
