// Stand-in for the message library's message class CheckVersion.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class CheckVersion extends ArgMsg
{
    private String user;
    private String la;
    private String vr;
    private String ua;
    private String os;
    private int encrypt;
    private int umAbility;
    private int encrypt2;
    private int tcpv3GroupSupport;
    public void setUser(String v) { user = v; }
    public void setLa(String v) { la = v; }
    public void setVr(String v) { vr = v; }
    public void setUa(String v) { ua = v; }
    public void setOs(String v) { os = v; }
    public void setEncrypt(int v) { encrypt = v; }
    public void setUmAbility(int v) { umAbility = v; }
    public void setEncrypt2(int v) { encrypt2 = v; }
    public void setTcpv3GroupSupport(int v) { tcpv3GroupSupport = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_VersionCheck; }
}
