// Stand-in for the message library's message class SetCircleRelation.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SetCircleRelation extends ArgMsg
{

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
