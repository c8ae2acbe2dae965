// Stand-in for the message library's message class GetPosterAck: the server's answer to GetPoster (its return value only).
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetPosterAck extends DefaultAckMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetPoster; }
}
