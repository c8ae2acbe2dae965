// Stand-in for the message library's message class ReportType.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ReportType extends ArgMsg
{
    private String user;
    private String actionType;
    private boolean subscribe;
    private String confid;
    private short location;
    private String maaDeployID;
    public void setUser(String v) { user = v; }
    public void setActionType(String v) { actionType = v; }
    public void setSubscribe(boolean v) { subscribe = v; }
    public void setConfid(String v) { confid = v; }
    public void setLocation(short v) { location = v; }
    public void setMaaDeployID(String v) { maaDeployID = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ReportType; }
}
