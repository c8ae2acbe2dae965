// Stand-in for the message library's message class Logout.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class Logout extends ArgMsg
{
    private String from;
    private Query query;
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }

    public static class Query
    {
        private String remove_sessionid;
        public void setRemove_sessionid(String v) { remove_sessionid = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_LogoutIM; }
}
