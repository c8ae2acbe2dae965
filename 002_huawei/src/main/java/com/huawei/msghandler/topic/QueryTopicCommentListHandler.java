/*
 * Fetches the favor or reply list of one topic from the server and replaces the topic's list and
 * its stored comments with the result. The constructor builds the GetCircleCommentList request and
 * sendRequest sends it. onResponse, or onNetWorkError on failure, reports the outcome by
 * broadcasting under getAction(). On a zero error id, save turns each record into a TopicComment,
 * reuses the id of any equal old comment, sets the new list on the topic and writes it through
 * TopicCommentDao; the type and topic fixed in the constructor decide which list is read and
 * replaced.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.TopicCommentDao;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetCircleCommentList;
import com.huawei.ecs.mip.msg.GetCircleCommentListAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QueryTopicCommentListHandler extends EcsRequester
{
    /**
     * Added to the topic's known count so the request asks for more entries than were last
     * counted; with 5 favors the count sent is 105.
     */
    private static final int NUMBER_100 = 100;

    /**
     * Either FAVOR or REPLY; any type other than FAVOR, null included, is stored as REPLY.
     */
    private TopicComment.CommentType type;

    private GetCircleCommentList list;

    private Topic topic;

    public QueryTopicCommentListHandler( Topic topic,
            TopicComment.CommentType type )
    {
        // A null topic is only logged; the request, topic and type stay unset.
        if ( topic == null )
        {
            Logger.error( "eSpaceService",
                    "topic null! type = " + type );
            return;
        }
        this.topic = topic;
        list = new GetCircleCommentList();
        list.setUser( CommonVariables.getIns().getUserAccount() );
        list.setTopicId( topic.getTopicId() );
        if ( type == TopicComment.CommentType.FAVOR )
        {
            this.type = TopicComment.CommentType.FAVOR;
            list.setCount( topic.getFavorCount() + NUMBER_100 );
        }
        else
        {
            this.type = TopicComment.CommentType.REPLY;
            list.setCount( topic.getReplyCount() + NUMBER_100 );
        }
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.querytopiccommentlist";
    }

    @Override
    public void onResponse( BaseMsg msg )
    {
        // A null message is reported as a failure with message id -1 and error 0.
        if ( msg == null )
        {
            notifyError( -1, 0 );
            return;
        }
        GetCircleCommentListAck getCircleCommentListAck = (GetCircleCommentListAck)msg;
        BaseResponseData responseData = parseMessage( getCircleCommentListAck );
        // The broadcast carries the message id, the mapped status and the server's description
        // whether or not the query succeeded.
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData( msg.id(),
                1, responseData.getStatus(),
                responseData.getDesc() );
        WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
    }

    private BaseResponseData parseMessage( GetCircleCommentListAck msg )
    {
        // Only a zero error id saves the list; the status is mapped for every reply.
        if ( msg.errid() == 0 )
        {
            save( msg.getList() );
        }
        BaseResponseData responseData = new BaseResponseData( msg );
        responseData.setStatus( ResponseCodeHandler.getResponseCode( ResponseCodeHandler.ServerType.MAA, msg.errid() ) );
        responseData.setDesc( msg.errinfo() );
        return responseData;
    }

    private void save( Collection< GetCircleCommentListAck.Record > collection )
    {
        // A null collection leaves the topic and the database untouched, while an empty one
        // replaces the list with an empty one.
        if ( collection == null )
        {
            return;
        }
        // The old list is read before it is replaced so that local ids can be carried over.
        List< TopicComment > oldList = null;
        if ( type == TopicComment.CommentType.FAVOR )
        {
            oldList = topic.getFavors();
        }
        else
        {
            oldList = topic.getReplies();
        }
        List< TopicComment > dataList = new ArrayList< TopicComment >();
        for ( GetCircleCommentListAck.Record record : collection )
        {
            TopicComment comment = new TopicComment( record, type );
            setId( comment, oldList );
            dataList.add( comment );
        }
        // The list is replaced as a whole, so comments absent from the reply drop out of the
        // topic.
        if ( type == TopicComment.CommentType.FAVOR )
        {
            topic.setFavors( dataList );
        }
        else
        {
            topic.setReplies( dataList );
        }
        TopicCommentDao dao = new TopicCommentDao();
        dao.addCommentList( dataList );
    }

    /**
     * Matching uses TopicComment.equals, and the loop does not stop at a match, so when several
     * old comments are equal the last one's id wins. A null or empty old list leaves the id as
     * built from the record.
     */
    private void setId( TopicComment comment, List< TopicComment > oldList )
    {
        if ( oldList == null || oldList.isEmpty() )
        {
            return;
        }
        for ( TopicComment old : oldList )
        {
            if ( old.equals( comment ) )
            {
                comment.setId( old.getId() );
            }
        }
    }

    @Override
    public void onNetWorkError( BaseMsg msg, int errid )
    {
        // Forwards the failed message's id and the network error id.
        notifyError( msg.id(), errid );
    }

    private void notifyError( int msgId, int errid )
    {
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData( msgId,
                errid, null, null );
        WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
    }

    public void sendRequest()
    {
        sendRequest( list );
    }

}
