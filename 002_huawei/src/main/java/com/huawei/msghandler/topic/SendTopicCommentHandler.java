/*
 * Publishes one comment on a topic and reports the result both to a subclass and by broadcast. The
 * constructor rejects a null comment and builds the PubCircleComment from it, and sendRequest sets
 * a 10000 wait time and sends it. When a reply arrives, the abstract handleResponse runs before
 * the broadcast under getAction(). It gets the success flag and the ack's comment id, or false and
 * null when the reply is null.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PubCircleComment;
import com.huawei.ecs.mip.msg.PubCircleCommentAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

public abstract class SendTopicCommentHandler extends EcsRequester
{
    
    private static final int COMMENT_WAIT_TIME = 10000;
    
    /**
     * The request, built once from the comment and sent by each sendRequest call.
     */
    private PubCircleComment arg;
    
    private TopicComment comment;
    
    public SendTopicCommentHandler( TopicComment comment )
    {
        if ( comment == null )
        {
            throw new IllegalArgumentException( "comment is null" );
        }
        initComment( comment );
    }
    
    private void initComment( TopicComment comment )
    {
        this.comment = comment;
        arg = comment.newPubCircleComment();
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_send_topic_comment";
    }
    
    /**
     * Tells the subclass the send failed with no comment id, then broadcasts the error; being
     * public, it can also be called from outside.
     */
    public void notifyError( int msgId, int errid )
    {
        handleResponse( false, null );
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData( msgId,
                errid, null, null );
        WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
    }
    
    @Override
    public void onResponse( BaseMsg msg )
    {
        if ( msg == null )
        {
            // A null reply counts as a failure with message id -1 and error 0.
            notifyError( -1, 0 );
            
        }
        else
        {
            PubCircleCommentAck message = (PubCircleCommentAck)msg;
            BaseResponseData responseData = parseMessage( message );
            WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData( msg.id(),
                    1, responseData.getStatus(),
                    responseData.getDesc() );
            WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
        }
    }
    
    /**
     * Receives true and the server's comment id when the error id is zero; otherwise false with
     * whatever id the ack carries.
     */
    public abstract void handleResponse( boolean success, String commentId );
    
    private BaseResponseData parseMessage( PubCircleCommentAck msg )
    {
        handleResponse( msg.errid() == 0, msg.getCommentId() );
        BaseResponseData responseData = new BaseResponseData( msg );
        // Unlike the topic handlers, the error id is mapped without naming a server type.
        responseData.setStatus( ResponseCodeHandler.getResponseCode( msg.errid() ) );
        responseData.setDesc( msg.errinfo() );
        return responseData;
    }
    
    public ExecuteResult sendRequest()
    {
        // The wait time is set on each send, not in the constructor.
        setWaitTime( COMMENT_WAIT_TIME );
        return sendRequest( arg );
    }
    
    public PubCircleComment getArg()
    {
        return arg;
    }
    
    public TopicComment getComment()
    {
        return comment;
    }
    
}
