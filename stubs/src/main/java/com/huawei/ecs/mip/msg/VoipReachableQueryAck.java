// Stand-in for the message library's message class VoipReachableQueryAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class VoipReachableQueryAck extends DefaultAckMsg
{
    private String desc;
    private boolean reachable;
    public String getDesc() { return desc; }
    public boolean isReachable() { return reachable; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_VoipReachableQuery; }
}
