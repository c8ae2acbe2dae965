// Stand-in for the message library's message class ConfigChangeNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ConfigChangeNotify extends BaseMsg
{
    private int callLimitType;
    private short controlCFU;
    private String SNRNumber;
    private String funcid;
    public int getCallLimitType() { return callLimitType; }
    public short getControlCFU() { return controlCFU; }
    public String getSNRNumber() { return SNRNumber; }
    public String getFuncid() { return funcid; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ConfigChangeNotify; }
}
