// Stand-in for the message library's message class GetCircleCommentList.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetCircleCommentList extends ArgMsg
{
    private String user;
    private String topicId;
    private int count;
    public void setUser(String v) { user = v; }
    public void setTopicId(String v) { topicId = v; }
    public void setCount(int v) { count = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetCircleCommentList; }
}
