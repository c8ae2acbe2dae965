// Stand-in for the message library's message class CallReportAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class CallReportAck extends DefaultAckMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CallReport; }
}
