/*
 * Sends a DelCircleComment for the logged-in user naming the comment's topic and comment ids. On
 * the reply, the status is derived from the MAA error id, and onDelSuccess runs when that id is 0.
 * WorkCircleFunc.sendBroadcast then sends a WorkCircleReceiveData with result 1 and both ids under
 * getAction.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DelCircleComment;
import com.huawei.ecs.mip.msg.DelCircleCommentAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Deletes a comment or favor on the server. onDelSuccess runs before the result is broadcast, so
 * listeners see the comment gone.
 */
public class DelTopicCommentHandler extends EcsRequester
{
    private final DelCircleComment arg = new DelCircleComment();

    /**
     * Kept so the broadcast can name the comment without reading ids from the reply.
     */
    private final TopicComment comment;

    public DelTopicCommentHandler(TopicComment comment)
    {
        this.comment = comment;
        arg.setUser(CommonVariables.getIns().getUserAccount());
        arg.setTopicId(comment.getTopicId());
        arg.setCommentId(comment.getCommentId());
    }

    @Override
    public String getAction()
    {
        return "com.huawei.action_del_comment";
    }

    /**
     * Does nothing here; a subclass can override it to change local data, and it runs only when
     * errid is 0.
     */
    protected void onDelSuccess()
    {
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData data = new BaseResponseData(msg);
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        if (msg instanceof DelCircleCommentAck)
        {
            data.setDesc(((DelCircleCommentAck) msg).errinfo());
        }
        // The status and description are set whatever the outcome, so listeners read success from
        // the data's status.
        if (msg.errid() == 0)
        {
            onDelSuccess();
        }
        WorkCircleFunc.WorkCircleReceiveData re = new WorkCircleFunc.WorkCircleReceiveData(1, data);
        // The ids come from the request's comment, so listeners get them on failure as well.
        re.setTopicId(comment.getTopicId());
        re.setCommentId(comment.getCommentId());
        WorkCircleFunc.getIns().sendBroadcast(getAction(), re);
    }

    public ExecuteResult sendRequest()
    {
        return sendRequest(arg);
    }
}
