// Stand-in for the message library's message class QueryCallforwardPolicy.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryCallforwardPolicy extends ArgMsg
{
    private String user;
    private short type;
    public void setUser(String v) { user = v; }
    public void setType(short v) { type = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetForwardNumber; }
}
