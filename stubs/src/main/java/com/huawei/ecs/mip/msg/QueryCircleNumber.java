// Stand-in for the message library's message class QueryCircleNumber.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryCircleNumber extends ArgMsg
{
    private String user;
    public void setUser(String v) { user = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCircleNumber; }
}
