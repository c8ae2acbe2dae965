// Stand-in for the message library's message class PCheckVersionAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class PCheckVersionAck extends DefaultAckMsg
{
    private String key;
    public String getKey() { return key; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PCheckVersion; }
}
