// Stand-in for the message library's message class QueryNews.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryNews extends ArgMsg
{
    private String user;
    private String id;
    public void setUser(String v) { user = v; }
    public void setId(String v) { id = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryNews; }
}
