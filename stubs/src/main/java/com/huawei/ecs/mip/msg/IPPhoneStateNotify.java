// Stand-in for the message library's message class IPPhoneStateNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class IPPhoneStateNotify extends BaseMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_IPPhoneStateNotify; }
}
