// Stand-in for the message library's message class JsonMsgAck: the ack of a JsonMsg, its answer as a JSON body.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class JsonMsgAck extends DefaultAckMsg
{
    private String cmd;
    private String body;

    public String getCmd() { return cmd; }
    public void setCmd(String v) { cmd = v; }
    public String getBody() { return body; }
    public void setBody(String v) { body = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_JsonMsg; }
}
