// Stand-in for the message library's message class PubCircleComment.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PubCircleComment extends ArgMsg
{
    private String topicId;
    private String from;
    private String to;
    private String content;
    private int type;
    private String commentGUID;
    public void setTopicId(String v) { topicId = v; }
    public void setFrom(String v) { from = v; }
    public void setTo(String v) { to = v; }
    public void setContent(String v) { content = v; }
    public void setType(int v) { type = v; }
    public void setCommentGUID(String v) { commentGUID = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PubCircleComment; }
}
