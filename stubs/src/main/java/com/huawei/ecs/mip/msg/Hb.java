// Stand-in for the message library's message class Hb.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class Hb extends ArgMsg
{
    private String f;
    public void setF(String v) { f = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Hb; }
}
