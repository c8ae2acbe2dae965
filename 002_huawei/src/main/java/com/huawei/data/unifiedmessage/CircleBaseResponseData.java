/*
 * Adds to the base response built from a BaseMsg the topic and comment ids that a circle request
 * concerns, plus an extra result object. The constructor only hands over the message; the other
 * fields are set afterwards.
 */
package com.huawei.data.unifiedmessage;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Response of a work circle request: the status plus the topic and comment it concerns and any
 * object the request yields.
 */
public class CircleBaseResponseData extends BaseResponseData
{
    private static final long serialVersionUID = 1L;

    private String topicId;

    private String commentId;

    /**
     * Transient, so this object is dropped when the response is serialized and comes back null
     * after deserialization.
     */
    private transient Object obj;

    public CircleBaseResponseData(BaseMsg msg)
    {
        super(msg);
    }

    public String getTopicId() { return topicId; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public Object getObj() { return obj; }
    public void setObj(Object obj) { this.obj = obj; }
}
