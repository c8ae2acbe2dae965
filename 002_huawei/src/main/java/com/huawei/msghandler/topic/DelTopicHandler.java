/*
 * Sends a delete request for one topic id as the current user and handles the server's answer. The
 * constructor fills the request once, so sendRequest only passes it to the base requester. The
 * cached topic is removed and the work circle told of the success only when errid is 0, but a
 * broadcast carrying the mapped status and the topic id goes out in every case, so listeners also
 * hear of failures.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DelCircleTopic;
import com.huawei.ecs.mip.msg.DelCircleTopicAck;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Deletes one of the user's topics on the server; on success it leaves the cache and the feed is
 * topped up.
 */
public class DelTopicHandler extends EcsRequester
{
    private final DelCircleTopic arg = new DelCircleTopic();

    private final String topicId;

    public DelTopicHandler(String topicId)
    {
        this.topicId = topicId;
        // The account is read when the handler is built, not when it sends.
        arg.setUser(CommonVariables.getIns().getUserAccount());
        arg.setTopicId(topicId);
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_del_topic";
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData data = new BaseResponseData(msg);
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        if (msg instanceof DelCircleTopicAck)
        {
            data.setDesc(((DelCircleTopicAck) msg).errinfo());
        }
        if (msg.errid() == 0)
        {
            // A topic missing from the cache is no error: delTopicSuccess still runs after a
            // successful delete.
            Topic topic = TopicCache.getIns().getTopicByTopicId(topicId);
            if (topic != null)
            {
                TopicCache.getIns().removeTopic(topic);
            }
            WorkCircleFunc.getIns().delTopicSuccess();
        }
        WorkCircleFunc.WorkCircleReceiveData re = new WorkCircleFunc.WorkCircleReceiveData(1, data);
        re.setTopicId(topicId);
        WorkCircleFunc.getIns().sendBroadcast(getAction(), re);
    }

    public ExecuteResult sendRequest()
    {
        return sendRequest(arg);
    }
}
