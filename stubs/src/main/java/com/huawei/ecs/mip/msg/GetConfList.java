// Stand-in for the message library's message class GetConfList.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetConfList extends ArgMsg
{
    private String actionType;
    private short type;
    private int pagecount;
    private int pagenum;
    private String user;
    public void setActionType(String v) { actionType = v; }
    public void setType(short v) { type = v; }
    public void setPagecount(int v) { pagecount = v; }
    public void setPagenum(int v) { pagenum = v; }
    public void setUser(String v) { user = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetConferenceList; }
}
