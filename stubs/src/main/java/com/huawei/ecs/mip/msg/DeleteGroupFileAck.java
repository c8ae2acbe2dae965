// Stand-in for the message library's message class DeleteGroupFileAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DeleteGroupFileAck extends DefaultAckMsg
{
    private String desc;
    public String getDesc() { return desc; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DeleteGroupFile; }
}
