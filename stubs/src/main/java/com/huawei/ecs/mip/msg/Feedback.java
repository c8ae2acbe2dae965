// Stand-in for the message library's message class Feedback.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class Feedback extends ArgMsg
{
    private String user;
    private String content;
    public void setUser(String v) { user = v; }
    public void setContent(String v) { content = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Feedback; }
}
