// Stand-in for the message library's message class CTDStateNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class CTDStateNotify extends BaseMsg
{
    private String callID;
    private int callResult;
    public String getCallID() { return callID; }
    public int getCallResult() { return callResult; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CTDStateNotify; }
}
