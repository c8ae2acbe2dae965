// Stand-in for the message library's message class NewsMessageAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class NewsMessageAck extends DefaultAckMsg
{
    private String type;
    public void setType(String v) { type = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_News; }
}
