// Stand-in for the message library's message class GetGroupPicAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetGroupPicAck extends DefaultAckMsg
{
    private String heads;
    public String getHeads() { return heads; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetGroupPic; }
}
