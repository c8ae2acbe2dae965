// Stand-in for the message library's message class DeleteRoamingChatRecordAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class DeleteRoamingChatRecordAck extends DefaultAckMsg
{
    private String desc;

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DeleteRoamingChatRecord; }
}
