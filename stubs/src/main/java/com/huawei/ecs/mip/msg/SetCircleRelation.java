// Stand-in for the message library's message class SetCircleRelation.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class SetCircleRelation extends ArgMsg
{
    private String user;
    private List<Record> list;
    public void setUser(String v) { user = v; }
    public void setList(List<Record> v) { list = v; }

    public static class Record
    {
        private String targetId;
        private int optType;
        public void setTargetId(String v) { targetId = v; }
        public void setOptType(int v) { optType = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetCircleRelation; }
}
