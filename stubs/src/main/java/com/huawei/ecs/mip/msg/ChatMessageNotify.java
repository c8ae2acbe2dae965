// Stand-in for the message library's message class ChatMessageNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ChatMessageNotify extends BaseMsg
{
    private String name;
    private String from;
    private String body;
    private String to;
    private String type;
    private String body_time;
    public String getName() { return name; }
    public String getFrom() { return from; }
    public String getBody() { return body; }
    public String getTo() { return to; }
    public String getType() { return type; }
    public String getBody_time() { return body_time; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetIM; }
}
