// Stand-in for the message library's message class PLogin.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PLogin extends ArgMsg
{
    private String user;
    private String pwd;
    private String deviceid;
    public void setUser(String v) { user = v; }
    public void setPwd(String v) { pwd = v; }
    public void setDeviceid(String v) { deviceid = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PLogin; }
}
