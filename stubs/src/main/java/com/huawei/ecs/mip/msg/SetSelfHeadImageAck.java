// Stand-in for the message library's message class SetSelfHeadImageAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class SetSelfHeadImageAck extends DefaultAckMsg
{
    private String type;
    private String headid;
    public String getType() { return type; }
    public String getHeadid() { return headid; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetSelfHeadImage; }
}
