// Stand-in for the message library's message class KickOffNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class KickOffNotify extends BaseMsg
{
    private String type;
    private String reason;
    public String getType() { return type; }
    public String getReason() { return reason; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_KickOffNotify; }
}
