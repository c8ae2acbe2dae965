// Stand-in for the message library's message class ClickToDialAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class ClickToDialAck extends DefaultAckMsg
{
    private String reason;
    private String desc;
    public String getReason() { return reason; }
    public String getDesc() { return desc; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CTD; }
}
