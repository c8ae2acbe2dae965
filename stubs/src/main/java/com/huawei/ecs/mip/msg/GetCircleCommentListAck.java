// Stand-in for the message library's message class GetCircleCommentListAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class GetCircleCommentListAck extends DefaultAckMsg
{
    private List<Record> list;
    private String errinfo;
    public List<Record> getList() { return list; }
    public String errinfo() { return errinfo; }

    public static class Record
    {
        private String commentId;
        private String topicId;
        private String from;
        private String content;
        private long time;
        public String getCommentId() { return commentId; }
        public void setCommentId(String v) { commentId = v; }
        public String getTopicId() { return topicId; }
        public void setTopicId(String v) { topicId = v; }
        public String getFrom() { return from; }
        public void setFrom(String v) { from = v; }
        public String getContent() { return content; }
        public void setContent(String v) { content = v; }
        public long getTime() { return time; }
        public void setTime(long v) { time = v; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetCircleCommentList; }
}
