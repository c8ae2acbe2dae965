// Stand-in for the message library's message class GetVoiceMailList.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetVoiceMailList extends ArgMsg
{
    private String mailBoxNum;
    private String user;
    private String password;
    private short order;
    private String previd;
    private short limit;
    public void setMailBoxNum(String v) { mailBoxNum = v; }
    public void setUser(String v) { user = v; }
    public void setPassword(String v) { password = v; }
    public void setOrder(short v) { order = v; }
    public void setPrevid(String v) { previd = v; }
    public void setLimit(short v) { limit = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetVoiceMailList; }
}
