// Stand-in for the message library's message class TempGroupAdminMsgNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.io.Serializable;

public class TempGroupAdminMsgNotify extends BaseMsg implements Serializable
{
    private String from;
    private String to;
    private String type;
    private String body_jid;
    private String body_flag;
    private String body;
    public String getFrom() { return from; }
    public void setFrom(String v) { from = v; }
    public String getTo() { return to; }
    public void setTo(String v) { to = v; }
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getBody_jid() { return body_jid; }
    public void setBody_jid(String v) { body_jid = v; }
    public String getBody_flag() { return body_flag; }
    public void setBody_flag(String v) { body_flag = v; }
    public String getBody() { return body; }
    public void setBody(String v) { body = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_TempGroupAdminNotify; }
}
