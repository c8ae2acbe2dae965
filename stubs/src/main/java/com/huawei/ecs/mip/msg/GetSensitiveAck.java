// Stand-in for the message library's message class GetSensitiveAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetSensitiveAck extends DefaultAckMsg
{
    /** the words to filter, separated by "|" (or ",") */
    private String content;
    public String getContent() { return content; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetSensitive; }
}
