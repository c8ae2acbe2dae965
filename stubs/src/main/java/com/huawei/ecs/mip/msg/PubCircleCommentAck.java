// Stand-in for the message library's message class PubCircleCommentAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class PubCircleCommentAck extends DefaultAckMsg
{
    private String commentId;
    private String errinfo;
    public String getCommentId() { return commentId; }
    public String errinfo() { return errinfo; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PubCircleComment; }
}
