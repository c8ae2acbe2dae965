// Stand-in for the message library's message class SendTempGroupAdminMsg.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SendTempGroupAdminMsg extends ArgMsg
{
    private String to;
    private String from;
    private String type;
    private String body;
    private String body_flag;
    private String body_jid;
    public void setTo(String v) { to = v; }
    public void setFrom(String v) { from = v; }
    public void setType(String v) { type = v; }
    public void setBody(String v) { body = v; }
    public void setBody_flag(String v) { body_flag = v; }
    public void setBody_jid(String v) { body_jid = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SendTempGroupAdminMsg; }
}
