// Stand-in for the message library's message class ChatResultNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ChatResultNotify extends BaseMsg
{
    private String body;
    private String from;
    private String to;
    private String type;
    private String reason;
    public String getBody() { return body; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getType() { return type; }
    public String getReason() { return reason; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ChatResult; }
}
