// Stand-in for the message library's message class SetSelfHeadImage.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SetSelfHeadImage extends ArgMsg
{
    private String from;
    private Query query;
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }

    public static class Query
    {
        private String headpicture;
        public void setHeadpicture(String v) { headpicture = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetSelfHeadImage; }
}
