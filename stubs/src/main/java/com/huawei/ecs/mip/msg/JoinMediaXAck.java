// Stand-in for the message library's message class JoinMediaXAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class JoinMediaXAck extends DefaultAckMsg
{
    private String desc;
    public String getDesc() { return desc; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_JoinMediaX; }
}
