// Stand-in for the message library's message class PCheckVersion.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PCheckVersion extends ArgMsg
{
    private String user;
    private String la;
    public void setUser(String v) { user = v; }
    public void setLa(String v) { la = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PCheckVersion; }
}
