// Stand-in for the message library's message class JsonMsg: a request whose content is a JSON body,
// named by cmd (e.g. "syncPubNoList"), as the public-account and light-app services take it.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class JsonMsg extends ArgMsg
{
    private String cmd;
    private String body;

    public JsonMsg()
    {
    }

    public JsonMsg(String cmd, String body)
    {
        this.cmd = cmd;
        this.body = body;
    }

    public String getCmd() { return cmd; }
    public String getBody() { return body; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_JsonMsg; }
}
