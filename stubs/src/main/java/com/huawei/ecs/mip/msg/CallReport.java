// Stand-in for the message library's message class CallReport.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class CallReport extends ArgMsg
{
    private String user;
    private String report;
    public void setUser(String v) { user = v; }
    public void setReport(String v) { report = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CallReport; }
}
