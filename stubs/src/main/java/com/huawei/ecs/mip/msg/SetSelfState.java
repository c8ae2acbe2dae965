// Stand-in for the message library's message class SetSelfState.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SetSelfState extends ArgMsg
{
    private String type;
    private String from;
    private Query query;
    public void setType(String v) { type = v; }
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }

    public static class Query
    {
        private String xmlns;
        private String show;
        private String status;
        public void setXmlns(String v) { xmlns = v; }
        public void setShow(String v) { show = v; }
        public void setStatus(String v) { status = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetPersonalState; }
}
