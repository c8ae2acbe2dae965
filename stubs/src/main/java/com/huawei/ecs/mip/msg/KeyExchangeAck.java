// Stand-in for the message library's message class KeyExchangeAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class KeyExchangeAck extends DefaultAckMsg
{
    private String random;
    private String desc;
    public String getRandom() { return random; }
    public String getDesc() { return desc; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_KeyExchange; }
}
