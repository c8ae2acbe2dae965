// Stand-in for the message library's message class GetCallLog.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetCallLog extends ArgMsg
{
    private String user;
    private int startTime;
    private int endTime;
    private short type;
    private int pageNum;
    private int pageSize;
    public void setUser(String v) { user = v; }
    public void setStartTime(int v) { startTime = v; }
    public void setEndTime(int v) { endTime = v; }
    public void setType(short v) { type = v; }
    public void setPageNum(int v) { pageNum = v; }
    public void setPageSize(int v) { pageSize = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetCallLog; }
}
