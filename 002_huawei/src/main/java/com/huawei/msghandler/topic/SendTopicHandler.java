/*
 * Publishes a new or resent topic, uploading its media first. Each constructor builds or takes a
 * Topic, and init puts it into TopicCache, broadcasts "update_data" and builds the PubCircleTopic
 * request. sendRequest uploads the images one at a time, or the single card image, through
 * TopicFileUploader and sends the request only after the last upload succeeds; a topic with
 * neither is sent at once. The reply updates the cache on success or marks the topic FAIL,
 * broadcasts the result under getAction() and can post a toast through EventHandler.
 */
package com.huawei.msghandler.topic;

import android.content.Context;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PubCircleTopic;
import com.huawei.ecs.mip.msg.PubCircleTopicAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.factory.ResourceGenerator;
import com.huawei.http.FileUploader;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.TopicFileUploader;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.json.LinkDataJsonBody;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.utils.Tools;
import com.huawei.widget.EspaceToast;

import java.util.ArrayList;
import java.util.List;

public class SendTopicHandler extends EcsRequester
{
    
    /**
     * True only from the resend constructor; it makes init set SENDING instead of adding the
     * topic, and makes the final broadcast ask for a refresh of failed topics even on success.
     */
    private boolean resend = false;
    
    private Topic mTopic;
    
    private PubCircleTopic topicArg;
    
    /**
     * Collects the uploaded resource URLs in upload order; additions are synchronized on the list.
     */
    private final List< String > umList = new ArrayList< String >();
    
    private boolean needToastForResult;
    
    /**
     * Index of the resource being uploaded; reset to 0 by sendRequest and advanced after each
     * successful upload.
     */
    private int position;
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_send_topic";
    }
    
    /**
     * Text or image topic; genLocalTopic makes it MEDIA when imgUri is non-empty and TXT
     * otherwise.
     */
    public SendTopicHandler( String user, String content, List< String > imgUri,
            boolean isSavePhoto, boolean needToast )
    {
        Logger.debug( "eSpaceService", ":send" );
        
        this.needToastForResult = needToast;
        mTopic = genLocalTopic( user, content, imgUri, null );
        // 2 marks a video resource, 3 an image
        int type = isSavePhoto ? 2 : 3;
        // A null imgUri leaves the um list null; otherwise it is the concatenated local strings of
        // the parsed resources.
        mTopic.setUmList( getUmURlPath( imgUri, type ) );
        init( false );
    }
    
    /**
     * Card topic built from a link: the content is the source URL followed by the comment, and the
     * encoded link JSON becomes the topic's new content.
     */
    public SendTopicHandler( String updateItem,
            LinkDataJsonBody currentLinkObj )
    {
        Logger.debug( "eSpaceService", ":crad" );
        
        List< String > imgList = new ArrayList< String >();
        String content = currentLinkObj.sourceUrl
                + currentLinkObj.getComment();
        mTopic = genLocalTopic( updateItem, content, null, currentLinkObj );
        imgList.add( currentLinkObj.imgUrl );
        // The image URL is rewritten to its local media string before the JSON is encoded, so the
        // stored content carries the converted path.
        currentLinkObj.imgUrl = getUmURlPath( imgList,
                3 );
        mTopic.setNewContent( currentLinkObj.encodeJson() );
        init( false );
    }
    
    private Topic genLocalTopic( String notifyContent, String content,
            List< String > imgUri, LinkDataJsonBody dataBody )
    {
        String msgId = Tools.generateSendMessageId( CommonVariables.getIns().getUserAccount() );
        Topic msg = new Topic( notifyContent, content, msgId );
        // A link body wins over images, and an empty image list counts as text.
        if ( null != dataBody )
        {
            msg.setContentType( Topic.ContentType.CARD.value() );
        }
        else if ( null != imgUri && !imgUri.isEmpty() )
        {
            msg.setContentType( Topic.ContentType.MEDIA.value() );
        }
        else
        {
            msg.setContentType( Topic.ContentType.TXT.value() );
        }
        return msg;
    }
    
    /**
     * Each uri is parsed as a media resource of the given type for the current account, and uris
     * that parse to null are skipped; two uris with one failing give a single entry. Null input
     * gives null, an empty list an empty string.
     */
    private String getUmURlPath( List< String > imgUris, int type )
    {
        String umUrl = null;
        if ( imgUris != null )
        {
            StringBuilder srcUrl = new StringBuilder( "" );
            for ( String imgUri : imgUris )
            {
                ResourceGenerator generator = new ResourceGenerator( imgUri,
                        type );
                String account = CommonVariables.getIns().getUserAccount();
                MediaResource resource = generator.parseMediaResource( account,
                        1 );
                if ( resource != null )
                {
                    srcUrl.append( resource.toLocalString( resource.getLocalPath() ) );
                }
            }
            umUrl = srcUrl.toString();
        }
        return umUrl;
    }
    
    public SendTopicHandler( Topic msg, boolean resend )
    {
        Logger.debug( "eSpaceService", "resend" );
        this.mTopic = msg;
        this.resend = resend;
        init( resend );
    }
    
    private void init( boolean resend )
    {
        // A resent topic only has its state set to SENDING; a new one goes through replaceTopic,
        // addUiTopic and addFail in that order before the request is built.
        if ( resend )
        {
            TopicCache.getIns()
                    .updateTopicSendState( mTopic, Topic.SendState.SENDING );
        }
        else
        {
            TopicCache.getIns().replaceTopic( mTopic );
            TopicCache.getIns().addUiTopic( mTopic );
            TopicCache.getIns().addFail( mTopic );
        }
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData();
        data.setNeedUpdateFail( resend );
        WorkCircleFunc.getIns().sendBroadcast(
                "update_data", data );
        // Built after the cache updates; uploaded URLs are written into it later.
        topicArg = mTopic.newPubCircleTopic();
    }
    
    public ExecuteResult sendRequest()
    {
        // Taken here so the reported send time covers the uploads as well as the server round
        // trip.
        mTopic.setStartUpTime( System.currentTimeMillis() );
        List< MediaResource > imgList = mTopic.getContents();
        MediaResource cardImg = mTopic.getCardImgResource();
        position = 0;
        // Media contents take precedence over a card image.
        if ( null != imgList && !imgList.isEmpty() )
        {
            doUploadBeforeSend( imgList.size(), imgList );
        }
        else if ( null != cardImg )
        {
            imgList = new ArrayList< MediaResource >();
            imgList.add( cardImg );
            doUploadBeforeSend( 1, imgList );
        }
        else
        {
            return sendRequest( topicArg );
        }
        // Null means only an upload was started; the request goes out later from the upload
        // callback, so the caller gets no ExecuteResult then.
        return null;
    }
    
    private void doUploadBeforeSend( final int picCount,
            final List< MediaResource > imgs )
    {
        // The next upload starts only from onSuccess, so uploads run one after another, never in
        // parallel.
        MediaResource resource = imgs.get( position );
        FileUploader transfer = new TopicFileUploader( mTopic, resource )
        {
            
            @Override
            public FileUploader.NormalParam getParam()
            {
                return new FileUploader.NormalParam(
                        "circle" );
            }
            
            @Override
            public void onFail( int errorCode )
            {
                // Any upload failure ends the chain: the remaining resources are not uploaded and
                // the topic is not sent.
                notifyFail();
            }
            
            @Override
            public void onSuccess( String accessUrl, String accessCode )
            {
                super.onSuccess( accessUrl, accessCode );
                MediaResource resource = this.resource;
                String suffixUrl = resource.toString( accessUrl );
                // A card has one image, so its upload sends the request at once, with the link
                // JSON's image URL replaced by the uploaded one.
                if ( Topic.ContentType.CARD == mTopic.getContentType() )
                {
                    LinkDataJsonBody preEntity = mTopic.getNewContentObject();
                    preEntity.imgUrl = suffixUrl;
                    topicArg.setNewcontent( preEntity.encodeJson() );
                    sendRequest( topicArg );
                }
                else
                {
                    synchronized ( umList )
                    {
                        umList.add( suffixUrl );
                    }
                    // upload the resources one by one, then send the topic
                    if ( position < picCount - 1 )
                    {
                        position++;
                        doUploadBeforeSend( picCount, imgs );
                    }
                    else
                    {
                        // Reached after the upload at position picCount - 1; with 3 images,
                        // positions 0 and 1 recurse and position 2 sends all three collected URLs.
                        sendRequest( umList );
                    }
                }
            }
        };
        onlyDoUpload( transfer, resource );
        
    }
    
    public void onlyDoUpload( FileUploader transfer, MediaResource resource )
    {
        // A null transfer starts no upload.
        if ( transfer != null )
        {
            transfer.upload();
        }
    }
    
    public void notifyFail()
    {
        // Marks the topic FAIL in the cache, broadcasts message id -1 with the topic's database id
        // and the failed-refresh flag, then shows the failure toast if enabled.
        updateTopicSendState( Topic.SendState.FAIL );
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(
                -1, 0, null, null );
        data.setDbId( mTopic.getId() );
        data.setNeedUpdateFail( true );
        WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
        showResultToast( false );
    }
    
    private void sendRequest( List< String > resources )
    {
        // All uploaded URLs go into the request before it is sent.
        topicArg.setUmList( resources );
        sendRequest( topicArg );
    }
    
    @Override
    public void onResponse( BaseMsg msg )
    {
        WorkCircleFunc.WorkCircleReceiveData data = null;
        // A null reply is handled like an upload failure, but without a database id in the
        // broadcast.
        if ( msg == null )
        {
            updateTopicSendState( Topic.SendState.FAIL );
            data = new WorkCircleFunc.WorkCircleReceiveData(
                    -1, 0, null, null );
            data.setNeedUpdateFail( true );
            showResultToast( false );
        }
        else
        {
            PubCircleTopicAck message = (PubCircleTopicAck)msg;
            BaseResponseData responseData = parseResponse( message );
            data = new WorkCircleFunc.WorkCircleReceiveData( msg.id(), 1,
                    responseData.getStatus(), responseData.getDesc() );
            // Success is judged on the mapped status, not the raw error id.
            boolean isSendSuccess = responseData.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
            // Requests a refresh of failed topics when the send failed, or after any resend.
            data.setNeedUpdateFail( !isSendSuccess || resend );
            showResultToast( isSendSuccess );
        }
        WorkCircleFunc.getIns().sendBroadcast( getAction(), data );
        
    }
    
    private BaseResponseData parseResponse( PubCircleTopicAck msg )
    {
        if ( msg.errid() == 0 )
        {
            // Records the server's topic id in the cache and reports the time since sendRequest;
            // started at 1000 ms and answered at 3500 ms, it reports 2500.
            TopicCache.getIns().updateTopicOnSuccess( mTopic, msg.getTopicId() );
            EventReporter.getIns().report(
                    CapabilityEvent.WORKCOMMUNITY_TOPIC_SEND_T,
                    System.currentTimeMillis() - mTopic.getStartUpTime(), "" );
        }
        else
        {
            updateTopicSendState( Topic.SendState.FAIL );
        }
        BaseResponseData responseData = new BaseResponseData( msg );
        responseData.setStatus( ResponseCodeHandler.getResponseCode( ResponseCodeHandler.ServerType.MAA,
                msg.errid() ) );
        responseData.setDesc( msg.errinfo() );
        return responseData;
    }
    
    private void updateTopicSendState( Topic.SendState succeed )
    {
        TopicCache.getIns().updateTopicSendState( mTopic, succeed );
    }
    
    private void showResultToast( boolean result )
    {
        // Only the first constructor can set needToastForResult; the other two leave it false, so
        // no toast is shown.
        if ( !needToastForResult )
        {
            return;
        }
        int resid = result ? R.string.chat_msg_send_success
                : R.string.chat_msg_send_failed;
        // The toast is posted to EventHandler rather than shown directly, and TempRunnable carries
        // the string id.
        EventHandler.getIns().post( new TempRunnable( resid ) );
    }
    
    private static class TempRunnable implements Runnable
    {
        
        private int resid;
        
        public TempRunnable( int resid )
        {
            this.resid = resid;
        }
        
        @Override
        public void run()
        {
            SendTopicHandler.showToast( LocContext.getContext(), resid );
        }
    }
    
    /**
     * 显示土司
     * 
     * @param context
     *            context
     * @param resid
     *            id
     */
    public static void showToast( Context context, int resid )
    {
        EspaceToast.showToast( context, resid );
    }
    
    public Topic getTopic()
    {
        return mTopic;
    }
    
}
