// Stand-in for the message library's message class GetRoamingChatRecordAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetRoamingChatRecordAck extends DefaultAckMsg
{
    private String desc;
    /** the messages (roaming) or the latest message of each chat (chat records), as the message log gives them */
    private java.util.List<ChatMessageNotify> list;
    public java.util.List<ChatMessageNotify> getList() { return list; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetRoamingChatRecord; }
}
