// Stand-in for the message library's message class DeleteRoamingMessageAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class DeleteRoamingMessageAck extends DefaultAckMsg
{
    private String desc;

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DeleteRoamingMessage; }
}
