// Stand-in for the message library's message class QueryCircleTopic.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryCircleTopic extends ArgMsg
{
    private String user;
    private String topicId;
    public void setUser(String v) { user = v; }
    public void setTopicId(String v) { topicId = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCircleTopic; }
}
