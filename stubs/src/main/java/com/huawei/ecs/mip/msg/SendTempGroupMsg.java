// Stand-in for the message library's message class SendTempGroupMsg.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SendTempGroupMsg extends ArgMsg
{
    private String to;
    private String from;
    private String type;
    private String body_jid;
    private String body;
    public void setTo(String v) { to = v; }
    public void setFrom(String v) { from = v; }
    public void setType(String v) { type = v; }
    public void setBody_jid(String v) { body_jid = v; }
    public void setBody(String v) { body = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SendTempGroupMsg; }
}
