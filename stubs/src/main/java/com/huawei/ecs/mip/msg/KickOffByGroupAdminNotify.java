// Stand-in for the message library's message class KickOffByGroupAdminNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class KickOffByGroupAdminNotify extends BaseMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_KickOffByGroupAdminNotify; }
}
