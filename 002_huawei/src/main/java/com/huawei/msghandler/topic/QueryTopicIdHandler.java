/*
 * Asks the server for up to 100 topic ids for the current user and passes the returned records to
 * WorkCircleFunc. The constructor fills the QueryTopicId message and sets a 20000 wait time, and
 * sendRequest sends it. onResponse and onNetWorkError each broadcast a WorkCircleReceiveData under
 * getAction(). Only a reply with a zero error id hands its records to onQueryItemSuccess, and it
 * does so before the broadcast.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryTopicId;
import com.huawei.ecs.mip.msg.QueryTopicIdAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.Collection;

public class QueryTopicIdHandler extends EcsRequester
{

    public static final int DEFAULT_COUNT = 100;

    /**
     * Built once per handler and sent by every sendRequest call on it.
     */
    QueryTopicId msg = new QueryTopicId();

    public QueryTopicIdHandler()
    {
        msg.setUser( CommonVariables.getIns().getUserAccount() );
        msg.setCount( DEFAULT_COUNT );
        // A longer wait than the 10000 used for sending a comment.
        setWaitTime( 20000 );
    }

    @Override
    public String getAction()
    {
        return "action_query_topic_ids";
    }

    @Override
    public void onNetWorkError( BaseMsg msg, int errid )
    {
        // Network errors are broadcast as message id -1 and error 0, the same as a null reply; the
        // error id itself is not forwarded.
        Logger.debug( "eSpaceApp", "circle:" + "rsp topicid onNetWorkError" );
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData( -1,
                0, null, null );
        WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
    }

    @Override
    public void onResponse( BaseMsg msg )
    {
        WorkCircleFunc.WorkCircleReceiveData data = null;
        if ( msg == null )
        {
            data = new WorkCircleFunc.WorkCircleReceiveData( -1,
                    0, null, null );
        }
        else
        {
            QueryTopicIdAck message = (QueryTopicIdAck)msg;
            BaseResponseData responseData = parseResponse( message );
            data = new WorkCircleFunc.WorkCircleReceiveData( msg.id(), 1,
                    responseData.getStatus(), responseData.getDesc() );
        }
        // One broadcast goes out for every reply, null or not.
        WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
    }

    private BaseResponseData parseResponse( QueryTopicIdAck msg )
    {
        // Records are handed on before the broadcast is sent.
        if ( msg.errid() == 0 )
        {
            onQuerySuccess( msg.getList() );
        }
        BaseResponseData responseData = new BaseResponseData( msg );
        responseData.setStatus( ResponseCodeHandler.getResponseCode( ResponseCodeHandler.ServerType.MAA, msg.errid() ) );
        responseData.setDesc( msg.errinfo() );
        return responseData;
    }

    private void onQuerySuccess( Collection< QueryTopicIdAck.Record > idItems )
    {
        WorkCircleFunc.getIns().onQueryItemSuccess( idItems );
    }

    /**
     * Returns the ExecuteResult from EcsRequester's send.
     */
    public ExecuteResult sendRequest()
    {
        return sendRequest( msg );
    }

}
