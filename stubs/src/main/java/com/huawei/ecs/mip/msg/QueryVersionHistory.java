// Stand-in for the message library's message class QueryVersionHistory.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryVersionHistory extends ArgMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryVersionHistory; }
}
