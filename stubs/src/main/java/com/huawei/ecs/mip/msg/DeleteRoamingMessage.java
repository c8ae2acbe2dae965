// Stand-in for the message library's message class DeleteRoamingMessage.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class DeleteRoamingMessage extends ArgMsg
{
    private String user;
    private int source;
    private String del;
    private short viewType;
    private List<String> ids;
    public void setUser(String v) { user = v; }
    public void setSource(int v) { source = v; }
    public void setDel(String v) { del = v; }
    public void setViewType(short v) { viewType = v; }
    public void setIds(List<String> v) { ids = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DeleteRoamingMessage; }
}
