// Stand-in for the message library's message class SetCircleRelationAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SetCircleRelationAck extends DefaultAckMsg
{
    private String errinfo;
    public String errinfo() { return errinfo; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetCircleRelation; }
}
