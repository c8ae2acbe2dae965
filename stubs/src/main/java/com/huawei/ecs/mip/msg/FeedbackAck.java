// Stand-in for the message library's message class FeedbackAck: the server's answer to Feedback (its return value only).
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class FeedbackAck extends DefaultAckMsg
{
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Feedback; }
}
