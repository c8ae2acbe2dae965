// Stand-in for the message library's message class ConfigPushAck: the server's answer to ConfigPush (its return value only).
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class ConfigPushAck extends DefaultAckMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ConfigPush; }
}
