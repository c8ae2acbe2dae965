// Stand-in for the message library's message class QueryVersionHistoryAck: the server's answer to QueryVersionHistory (its return value only).
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class QueryVersionHistoryAck extends DefaultAckMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryVersionHistory; }
}
