// Stand-in for the message library's message class Login.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class Login extends ArgMsg
{
    private String user;
    private String pwd;
    private String timestamp;
    private String deviceid;
    private int ct;
    private String configTimestamp;
    private String ipAddress;
    private String maaIpAddress;
    private String timezone;
    private int ipAddressType;
    private String dstTimeZone;
    public void setUser(String v) { user = v; }
    public void setPwd(String v) { pwd = v; }
    public void setTimestamp(String v) { timestamp = v; }
    public void setDeviceid(String v) { deviceid = v; }
    public void setCt(int v) { ct = v; }
    public void setConfigTimestamp(String v) { configTimestamp = v; }
    public void setIpAddress(String v) { ipAddress = v; }
    public void setMaaIpAddress(String v) { maaIpAddress = v; }
    public void setTimezone(String v) { timezone = v; }
    public void setIpAddressType(int v) { ipAddressType = v; }
    public void setDstTimeZone(String v) { dstTimeZone = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Login; }
}
