// Stand-in for the message library's message class QueryCircleTopicListAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryCircleTopicListAck extends DefaultAckMsg
{
    private List<Topic> list;
    private String errinfo;
    public List<Topic> getList() { return list; }
    public String errinfo() { return errinfo; }

    public static class Topic
    {
        private String topicId;
        private String topicOwner;
        private String content;
        private int contentType;
        private String newcontent;
        private List<String> umList;
        private long time;
        private List<GetCircleCommentListAck.Record> commentList;
        private List<GetCircleCommentListAck.Record> likeList;
        private long updateTime;
        public String getTopicId() { return topicId; }
        public String getTopicOwner() { return topicOwner; }
        public String getContent() { return content; }
        public int getContentType() { return contentType; }
        public String getNewcontent() { return newcontent; }
        public List<String> getUmList() { return umList; }
        public long getTime() { return time; }
        public List<GetCircleCommentListAck.Record> getCommentList() { return commentList; }
        public List<GetCircleCommentListAck.Record> getLikeList() { return likeList; }
        public long getUpdateTime() { return updateTime; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCircleTopicList; }
}
