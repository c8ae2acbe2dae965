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
    public boolean isEnable() { return enable; }
    public boolean isTimeEnable() { return timeEnable; }
    public String getNoPushStart() { return noPushStart; }
    public String getNoPushEnd() { return noPushEnd; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ConfigPush; }
}
