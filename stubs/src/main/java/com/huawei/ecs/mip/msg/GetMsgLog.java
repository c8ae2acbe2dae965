// Stand-in for the message library's message class GetMsgLog.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetMsgLog extends ArgMsg
{
    private int messageType;
    private String user;
    private int startTime;
    private int endTime;
    private int pageSize;
    private int pageNum;
    private String targetID;
    private int recordAmount;
    public void setMessageType(int v) { messageType = v; }
    public void setUser(String v) { user = v; }
    public void setStartTime(int v) { startTime = v; }
    public void setEndTime(int v) { endTime = v; }
    public void setPageSize(int v) { pageSize = v; }
    public void setPageNum(int v) { pageNum = v; }
    public void setTargetID(String v) { targetID = v; }
    public void setRecordAmount(int v) { recordAmount = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetMsgLog; }
}
