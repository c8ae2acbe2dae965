// Stand-in for the message library's message class PubCircleComment.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PubCircleComment extends ArgMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PubCircleComment; }
}
