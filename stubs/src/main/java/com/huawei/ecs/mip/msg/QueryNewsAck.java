// Stand-in for the message library's message class QueryNewsAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class QueryNewsAck extends DefaultAckMsg
{
    private String content;
    private String desc;
    public String getContent() { return content; }
    public String getDesc() { return desc; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryNews; }
}
