// Stand-in for the message library's message class QueryTransPhone.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryTransPhone extends ArgMsg
{
    private String user;
    public void setUser(String v) { user = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetInCallForward; }
}
