// Stand-in for the message library's message class QueryNewsList.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryNewsList extends ArgMsg
{
    private String user;
    private int count;
    private long timestamp;
    public void setUser(String v) { user = v; }
    public void setCount(int v) { count = v; }
    public void setTimestamp(long v) { timestamp = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryNewsList; }
}
