/*
 * Requests the circle statistics for the current user and hands a successful ack, wrapped in
 * QueryCircleNumberResp, to handleResponse. Failed or unexpected answers are dropped without any
 * callback.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.data.QueryCircleNumberResp;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCircleNumber;
import com.huawei.ecs.mip.msg.QueryCircleNumberAck;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Asks for the circle statistics (people, ranking, percentage surpassed); a successful answer goes
 * to handleResponse.
 */
public class QueryCirclePeopleNumberHandler extends EcsRequester
{
    private final QueryCircleNumber arg = new QueryCircleNumber();

    public QueryCirclePeopleNumberHandler()
    {
        arg.setUser(CommonVariables.getIns().getUserAccount());
    }

    @Override
    public String getAction()
    {
        // onResponse here never uses the action, so no broadcast name is given.
        return null;
    }

    /**
     * Does nothing; a subclass overrides it to consume the result.
     */
    protected void handleResponse(QueryCircleNumberResp result)
    {
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        if (msg instanceof QueryCircleNumberAck && msg.errid() == 0)
        {
            handleResponse(new QueryCircleNumberResp((QueryCircleNumberAck) msg));
        }
    }

    public void sendRequest()
    {
        sendRequest(arg);
    }
}
