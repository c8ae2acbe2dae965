// Stand-in for the message library's message class GetCallLogAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetCallLogAck extends DefaultAckMsg
{
    private String desc;
    private int recordAmount;
    private String logList;
    public String getDesc() { return desc; }
    public int getRecordAmount() { return recordAmount; }
    public String getLogList() { return logList; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetCallLog; }
}
