// Stand-in for the message library's message class QueryTopicId.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryTopicId extends ArgMsg
{
    private String user;
    private int count;
    public void setUser(String v) { user = v; }
    public void setCount(int v) { count = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryTopicId; }
}
