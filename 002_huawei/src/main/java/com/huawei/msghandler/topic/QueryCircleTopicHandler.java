/*
 * Requests one topic's detail by id and broadcasts the outcome under a fixed action, always with
 * the topic id set and with the topic object only on success. When a copy is already cached, that
 * copy is refreshed in place and is what gets broadcast, so every holder of the cached instance
 * sees the new state.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCircleTopic;
import com.huawei.ecs.mip.msg.QueryCircleTopicAck;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Fetches one topic's detail. A cached copy is updated from it (its vanished comments flagged
 * deleted first); an unknown topic is cached. The topic goes out as the broadcast's object.
 */
public class QueryCircleTopicHandler extends EcsRequester
{
    private final QueryCircleTopic arg = new QueryCircleTopic();

    private final String topicId;

    public QueryCircleTopicHandler(String topicId)
    {
        this.topicId = topicId;
        arg.setUser(CommonVariables.getIns().getUserAccount());
        arg.setTopicId(topicId);
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_query_circle_topic";
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData data = new BaseResponseData(msg);
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        // Built before the success check, so a failed query still broadcasts its status and topic
        // id.
        WorkCircleFunc.WorkCircleReceiveData re = new WorkCircleFunc.WorkCircleReceiveData(1, data);
        re.setTopicId(topicId);
        if (msg.errid() == 0 && msg instanceof QueryCircleTopicAck)
        {
            Topic topic = new Topic(topicId, (QueryCircleTopicAck) msg);
            Topic cached = TopicCache.getIns().getTopicByTopicId(topicId);
            if (cached != null)
            {
                // Must stay before the next line, so it runs while the cached topic still holds
                // its state from before the update.
                WorkCircleFunc.getIns().updateTopicComments(topic);
                cached.updateByServerTopic(topic);
                topic = cached;
            }
            else
            {
                // An unknown topic is stored just as the server sent it.
                TopicCache.getIns().replaceTopic(topic);
            }
            re.setObj(topic);
        }
        WorkCircleFunc.getIns().sendBroadcast(getAction(), re);
    }

    public void sendRequest()
    {
        sendRequest(arg);
    }
}
