// Stand-in for the message library's message class AddConferenceMemberAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class AddConferenceMemberAck extends DefaultAckMsg
{
    private String desc;
    public String getDesc() { return desc; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AddConferenceMember; }
}
