// Stand-in for the message library's message class QueryGroupMembers.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryGroupMembers extends ArgMsg
{
    private String to;
    private String from;
    private String type;
    private String owner;
    private String query_xmlns;
    public void setTo(String v) { to = v; }
    public void setFrom(String v) { from = v; }
    public void setType(String v) { type = v; }
    public void setOwner(String v) { owner = v; }
    public void setQuery_xmlns(String v) { query_xmlns = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryGroupMembers; }
}
