// Stand-in for the message library's message class QueryMobile.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class QueryMobile extends ArgMsg
{
    private String user;
    private List<String> list;
    private boolean zipped;
    public void setUser(String v) { user = v; }
    public void setList(List<String> v) { list = v; }
    public void setZipped(boolean v) { zipped = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryMobile; }
}
