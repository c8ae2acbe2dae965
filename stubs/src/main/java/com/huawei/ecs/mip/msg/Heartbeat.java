// Stand-in for the message library's message class Heartbeat.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class Heartbeat extends ArgMsg
{
    private String from;
    private Query query;
    private short first;
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }
    public void setFirst(short v) { first = v; }

    public static class Query
    {
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Heartbeat; }
}
