// Stand-in for the message library's message class MultiTerminalNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class MultiTerminalNotify extends BaseMsg
{
    private String deviceType;
    private String state;
    public String getDeviceType() { return deviceType; }
    public String getState() { return state; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_MultiTerminalNotify; }
}
