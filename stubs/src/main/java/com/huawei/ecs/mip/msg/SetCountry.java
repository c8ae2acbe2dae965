// Stand-in for the message library's message class SetCountry.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SetCountry extends ArgMsg
{
    private String code;
    private String user;
    public void setCode(String v) { code = v; }
    public void setUser(String v) { user = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SetCountry; }
}
