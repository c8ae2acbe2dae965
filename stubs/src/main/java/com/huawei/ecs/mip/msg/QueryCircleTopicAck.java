// Stand-in for the message library's message class QueryCircleTopicAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryCircleTopicAck extends DefaultAckMsg
{
    private String topicOwner;
    private String content;
    private List<String> umList;
    private long time;
    private List<GetCircleCommentListAck.Record> commentList;
    private List<GetCircleCommentListAck.Record> likeList;
    private long updateTime;
    private int contentType;
    private String newcontent;
    public String getTopicOwner() { return topicOwner; }
    public String getContent() { return content; }
    public List<String> getUmList() { return umList; }
    public long getTime() { return time; }
    public List<GetCircleCommentListAck.Record> getCommentList() { return commentList; }
    public List<GetCircleCommentListAck.Record> getLikeList() { return likeList; }
    public long getUpdateTime() { return updateTime; }
    public int getContentType() { return contentType; }
    public String getNewcontent() { return newcontent; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCircleTopic; }
}
