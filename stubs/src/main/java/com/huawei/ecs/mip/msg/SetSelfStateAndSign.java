// Stand-in for the message library's message class SetSelfStateAndSign.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SetSelfStateAndSign extends ArgMsg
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
        private String signature;
        public void setXmlns(String v) { xmlns = v; }
        public void setSignature(String v) { signature = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetSelfStateAndSign; }
}
