// Stand-in for the message library's message class DelCircleComment.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DelCircleComment extends ArgMsg
{
    private String user;
    private String topicId;
    private String commentId;
    public void setUser(String v) { user = v; }
    public void setTopicId(String v) { topicId = v; }
    public void setCommentId(String v) { commentId = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_DelCircleComment; }
}
