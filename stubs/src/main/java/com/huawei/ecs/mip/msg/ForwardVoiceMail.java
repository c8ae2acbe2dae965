// Stand-in for the message library's message class ForwardVoiceMail.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ForwardVoiceMail extends ArgMsg
{
    private String user;
    private String to;
    private String messageID;
    private String mailBoxNum;
    private String password;
    public void setUser(String v) { user = v; }
    public void setTo(String v) { to = v; }
    public void setMessageID(String v) { messageID = v; }
    public void setMailBoxNum(String v) { mailBoxNum = v; }
    public void setPassword(String v) { password = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ForwardVoiceMail; }
}
