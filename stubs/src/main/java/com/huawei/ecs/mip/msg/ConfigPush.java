// Stand-in for the message library's message class ConfigPush.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ConfigPush extends ArgMsg
{
    private boolean enable;
    private boolean timeEnable;
    private String noPushStart;
    private String noPushEnd;
    private String user;
    public boolean isEnable() { return enable; }
    public void setEnable(boolean v) { enable = v; }
    public boolean isTimeEnable() { return timeEnable; }
    public void setTimeEnable(boolean v) { timeEnable = v; }
    public String getNoPushStart() { return noPushStart; }
    public void setNoPushStart(String v) { noPushStart = v; }
    public String getNoPushEnd() { return noPushEnd; }
    public void setNoPushEnd(String v) { noPushEnd = v; }
    public void setUser(String v) { user = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ConfigPush; }
}
