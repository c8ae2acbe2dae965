// Stand-in for the message library's message class PubCircleTopicAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class PubCircleTopicAck extends DefaultAckMsg
{
    private String topicId;
    private String errinfo;
    public String getTopicId() { return topicId; }
    public String errinfo() { return errinfo; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PubCircleTopic; }
}
