// Stand-in for the message library's message class GetMsgLogAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetMsgLogAck extends DefaultAckMsg
{
    private String desc;
    /** messages matching the query, and this page of them (from, to, name, body, type, body_time) */
    private int recordAmount;
    private java.util.List<ChatMessageNotify> list;
    public String getDesc() { return desc; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetMsgLog; }
}
