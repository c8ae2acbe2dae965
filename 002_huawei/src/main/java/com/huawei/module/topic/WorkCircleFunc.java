/*
 * Singleton front end for the work-circle feature: a topic feed with comments, invites between
 * accounts and media loading. It holds one each of a topic cache, topic reader, comment service,
 * relation service, statistics service and media loader, and forwards callers' requests to them.
 * Server callbacks come back through the handle/on methods and are turned into broadcasts named by
 * the string constants below. initTopicData must run before the feed is used. Rejecting an invite
 * takes two round trips: the reject request's id is remembered, and when its response arrives a
 * hide request for the same account is sent.
 */
package com.huawei.module.topic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.common.BaseBroadcast;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.circle.CircleInvite;
import com.huawei.data.topic.SimpleTopicItem;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.data.unifiedmessage.CircleBaseResponseData;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mip.msg.QueryTopicIdAck;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.BaseFuncReceiveData;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.topic.CircleRelationHandler;
import com.huawei.msghandler.topic.DelTopicHandler;
import com.huawei.msghandler.topic.HideCircleStateHandler;
import com.huawei.msghandler.topic.QueryCircleTopicHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every notification leaves through sendBroadcast inherited from BaseBroadcast, with an action
 * string from the constants below and usually a WorkCircleReceiveData payload.
 */
public class WorkCircleFunc extends BaseBroadcast
{
    /**
     * Sent with a payload carrying the topic id when a new topic is pushed, and with null after
     * setTopicReaded clears the flag.
     */
    public static final String NOTIFY_NEW_TOPIC = "circle_notify_new_topic";

    /**
     * Always sent with null by notifyWorkCircleState, so listeners must read the invite state back
     * through isHaveNewInvite or getNewInviteList.
     */
    public static final String NOTIFY_CIRCLE_INVITE_LIST_CHANGED = "circle_notify_invite_list_changed";

    /**
     * Sent with null both when a comment arrives and when the count is cleared; listeners re-read
     * getNewCommentCount to tell the two apart.
     */
    public static final String NOTIFY_NEW_COMMENT = "circle_notify_new_comment";

    // ///////////////////////API 广播//////////////////////////////
    public static final String ON_CIRCLE_AUTH_CHANGED = "circle_on_circle_auth_changed";

    /**
     * Still sent when the response triggers a follow-up hide request, so listeners see both reject
     * and ordinary relation changes.
     */
    public static final String ON_CIRCLE_RELATION_CHANGED = "circle_on_circle_relation_changed";

    public static final String ON_FIRST_USE_CONTACT_BACK = "circle_on_first_use_contact_back";

    public static final String UPDATE_PROCESS = "update_process";

    public static final String UPDATE_DATA = "update_data";

    public static final String UPDATE_DATA_FAIL = "update_data_fail";

    /**
     * Operation codes for a circle relation record; only REJECT_INVITE is used here, as the opt
     * type in requestHideCircleInvite.
     */
    public static final int INVITE = 0;

    public static final int RELIEVE_INVITE = 1;

    public static final int ACCEPT_INVITE = 2;

    public static final int REJECT_INVITE = 3;

    public static final int UNKNOWN_INVITE = 99;

    /**
     * Built eagerly when the class loads, and the constructor is private, so getIns always returns
     * this one instance.
     */
    private static WorkCircleFunc ins = new WorkCircleFunc();

    private final TopicLoaderManager loaderManager = new TopicLoaderManager();

    private final TopicRelationService topicRelationManager = new TopicRelationService();

    private final RelationStaticsCountService relationStaticsCountService = new RelationStaticsCountService();

    /**
     * Shared with the topic reader, which is given this same cache in the constructor.
     */
    private final TopicCache topicCache;

    private final TopicReader topicReader;

    private final CommentService commentService;

    /**
     * Refill threshold for the main feed: below this many cached topics, a delete triggers a query
     * for older topics.
     */
    private static final int TEN = 10;

    /**
     * Maps the request id of a sent reject request to the target account, so that its response can
     * be matched by base id. Entries are removed only when a response with that id arrives.
     */
    private Map<Integer, String> rejectAndHideRequestId = new HashMap<Integer, String>();

    /**
     * The cache must be fetched before the reader is built, because the reader takes it as an
     * argument; both services also receive this instance.
     */
    private WorkCircleFunc()
    {
        topicCache = TopicCache.getIns();
        commentService = new CommentService(this);
        topicReader = new TopicReader(this, topicCache);
    }

    /**
     * The two ints are passed unchanged to the loader as default images for big pictures and
     * videos. The invite broadcast goes out straight away, so listeners refresh from whatever
     * state is already known.
     */
    public void initTopicData(int circle_pic_default_big, int circle_video_default)
    {
        topicReader.initReadTopic();
        topicRelationManager.queryAllRelations();
        notifyWorkCircleState();

        commentService.init();
        loaderManager.init(circle_pic_default_big, circle_video_default);
    }

    public static WorkCircleFunc getIns()
    {
        return ins;
    }

    /**
     * Combines the current relation count with the statistics service's data into display text.
     */
    public String getStaticsShowStr(Context context)
    {
        return relationStaticsCountService.getStaticsShowStr(context,
                getCircleRelationNumber());
    }

    public int getCircleRelationNumber()
    {
        return topicRelationManager.getCircleRelationNumber();
    }

    public List<CircleInvite> getNewInviteList()
    {
        return topicRelationManager.getNewInviteList();
    }

    public int getCircleRelationByAccount(String account)
    {
        return topicRelationManager.getCircleRelationByAccount(account);
    }

    /**
     * On success listeners are told only if the response carried an object. On failure the sync is
     * retried without notification, but only while the own account is connected and the status is
     * not NO_MSG_SERVER.
     */
    public void handleSyncCircleInviteList(ResponseCode status, boolean hasObj)
    {
        if (status == ResponseCode.REQUEST_SUCCESS)
        {
            if (hasObj)
            {
                notifyWorkCircleState();
            }
            return;
        }
        // check if server support
        if (isServerSupport(status))
        {
            syncCircleInviteList(false);
        }
    }

    private boolean isServerSupport(ResponseCode status)
    {
        return SelfDataHandler.getIns().getSelfData().isConnect()
                && status != ResponseCode.NO_MSG_SERVER;
    }

    /**
     * Returns false for a null topic. A topic whose send failed is handled locally: it leaves the
     * cache, older topics are requested, the pending auto-cancel for its id is cancelled, and the
     * delete action is broadcast at once. That broadcast uses base id -1, result 1 and success,
     * with needUpdateFail set. Any other topic gets a server delete request, and the return value
     * is only whether that request was sent.
     */
    public boolean delTopic(Topic item)
    {
        if (item == null)
        {
            return false;
        }

        String topicID = item.getTopicId();

        if (item.isSendFail())
        {
            topicCache.removeTopic(item);
            // The empty owner account is the key of the main feed, the same key delTopicSuccess
            // checks.
            queryOldTopic("");

            AutoCancelStack.getIns().cancelAuto(topicID);

            WorkCircleReceiveData data = new WorkCircleReceiveData(-1,
                    1, ResponseCode.REQUEST_SUCCESS, null);
            data.setNeedUpdateFail(true);
            getIns().sendBroadcast("com.huawei.espace.action_del_topic", data);
            return true;
        }

        DelTopicHandler task = new DelTopicHandler(topicID);
        ExecuteResult re = task.sendRequest();
        return re.isResult();
    }

    /**
     * For example, with 9 topics left under the empty key, 9 < TEN, so older topics are queried;
     * with 10 nothing is fetched.
     */
    public void delTopicSuccess()
    {
        List<Topic> items = topicCache.getTopics("");
        if (items.size() < TEN)
        {
            queryOldTopic("");
        }
    }

    public boolean delTopicComment(TopicComment comment)
    {
        return commentService.delTopicComment(comment);
    }

    // 收到新消息通知推送后执行
    public void handleNewTopic(String topicID)
    {
        topicCache.setHaveNewTopic(true);
        WorkCircleReceiveData re = new WorkCircleReceiveData();
        re.setTopicId(topicID);
        sendBroadcast(NOTIFY_NEW_TOPIC, re);
    }

    /**
     * The comment is stored with the flag true before the broadcast, so listeners already see it.
     * The detail call returns the cached topic, or else sends a query; its return value is not
     * used here.
     */
    public void handleNewComment(TopicComment comment, String topicId)
    {
        commentService.addComment(comment, true);
        sendBroadcast(NOTIFY_NEW_COMMENT, null);
        // Start sync detail
        getTopicDetailById(topicId);
    }

    public void handleCircleAuthChangedRespone(int result, BaseResponseData data)
    {
        sendResponseOnly(result, data, ON_CIRCLE_AUTH_CHANGED);
    }

    /**
     * A base id found in the map means this is the response to a reject request, so a hide request
     * for that account follows whatever the result. Otherwise a result of 1 with a successful
     * response resyncs the invite list. The map entry is removed in both cases, so a repeated
     * response is treated as ordinary.
     */
    public void handleCircleRelationChangedRespone(int result,
            BaseResponseData data)
    {
        String account = rejectAndHideRequestId.remove(Integer.valueOf(data
                .getBaseId()));
        if (!TextUtils.isEmpty(account))
        {
            HideCircleStateHandler task = new HideCircleStateHandler(account);
            task.sendRequest();
        }
        else if (1 == result && data.isResponseSuccess())
        {
            syncCircleInviteList(false);
        }
        sendResponseOnly(result, data, ON_CIRCLE_RELATION_CHANGED);
    }

    /**
     * The payload's obj is the response's obj, which carries the contact list to listeners.
     */
    public void handleFirstUseContactList(int result,
            CircleBaseResponseData circleData)
    {
        WorkCircleReceiveData re = new WorkCircleReceiveData(result, circleData);
        re.setObj(circleData.getObj());
        sendBroadcast(ON_FIRST_USE_CONTACT_BACK, re);
    }

    /**
     * A null response sends no broadcast at all.
     */
    private void sendResponseOnly(int result, BaseResponseData data,
            String broadcast)
    {
        if (data == null)
        {
            return;
        }

        WorkCircleReceiveData re = new WorkCircleReceiveData(result, data);
        sendBroadcast(broadcast, re);
    }

    /**
     * Each returned record becomes a SimpleTopicItem. A null or empty result logs a warning and
     * marks the main feed as having no more topics. In every case the reader is given the id list,
     * even an empty one, and then asked for new main-feed topics.
     */
    public void onQueryItemSuccess(Collection<QueryTopicIdAck.Record> records)
    {
        final List<SimpleTopicItem> queryIds = new ArrayList<SimpleTopicItem>();
        if (records != null && !records.isEmpty())
        {
            for (QueryTopicIdAck.Record tem : records)
            {
                SimpleTopicItem item = new SimpleTopicItem(tem);
                queryIds.add(item);
            }
        }
        else
        {
            Logger.warn("eSpaceService", "query ids empty.");
            topicCache.setHasMoreTopic("", false);
        }

        topicReader.checkNewTopicIds(queryIds);
        topicReader.queryNewTopic("");
    }

    /**
     * For the main feed (empty account), more topics exist only if the cache says so and the
     * reader also reports more after the last cached topic id. Other accounts rely on the cache
     * flag alone.
     */
    public boolean hasMoreTopic(String ownerAccount)
    {
        boolean result = topicCache.hasMoreTopic(ownerAccount);
        if (TextUtils.isEmpty(ownerAccount))
        {
            result &= topicReader.hasMoreTopic(topicCache
                    .getLastTopicId(ownerAccount));
        }
        return result;
    }

    public void queryNewTopic(String ownerAccount)
    {
        topicReader.queryNewTopic(ownerAccount);
    }

    public void queryOldTopic(String ownerAccount)
    {
        topicReader.queryOldTopic(ownerAccount);
    }

    public void replyTopic(String topicID, String comment, String userAccount)
    {
        commentService.replyTopic(topicID, comment, userAccount);
    }

    public void removeComment(TopicComment mComment)
    {
        commentService.removeComment(mComment, true);
    }

    /**
     * Hands the comment service both the incoming topic and the cached topic with the same id; the
     * cached one may be absent.
     */
    public void updateTopicComments(Topic topic)
    {
        Topic cacheTopic = topicCache.getTopicByTopicId(topic.getTopicId());
        commentService.updateTopicComments(topic, cacheTopic);
    }

    public void resendTopicComment()
    {
        commentService.resendFailedComment();
    }

    /**
     * Returns null for an empty id. Also returns null when the detail is not cached, after sending
     * a query for it.
     */
    public Topic getTopicDetailById(String topicID)
    {
        if (TextUtils.isEmpty(topicID))
        {
            return null;
        }

        Topic item = topicCache.getTopicDetail(topicID);

        if (item == null)
        {
            QueryCircleTopicHandler task = new QueryCircleTopicHandler(topicID);
            task.sendRequest();
            return item;
        }
        return item;
    }

    // ////////////////////发布/接收(邀请、接受邀请、解除邀请)操作////////////////////////////
    public void syncCircleInviteList(boolean needNotify)
    {
        topicRelationManager.syncCircleInviteList(needNotify);
    }

    // 拒绝或隐藏邀请
    public ExecuteResult requestHideCircleInvite(String account, boolean reject)
    {
        if (reject)
        {
            SetCircleRelation.Record record = new SetCircleRelation.Record();
            record.setTargetId(account);
            record.setOptType(REJECT_INVITE);
            CircleRelationHandler task = new CircleRelationHandler(record, false);
            ExecuteResult re = task.sendRequest();
            if (re != null && re.isResult())
            {
                rejectAndHideRequestId.put(re.getId(), account);
            }
            return re;
        }

        HideCircleStateHandler task = new HideCircleStateHandler(account);
        return task.sendRequest();
    }

    // ////////////////////查询人数////////////////////////////
    public void sendQueryCirclePeopleNumberRequest()
    {
        relationStaticsCountService.reqStatics();
    }

    /**
     * The broadcast carries null, unlike the push case, which carries a topic id.
     */
    public void setTopicReaded()
    {
        topicCache.setHaveNewTopic(false);
        sendBroadcast(NOTIFY_NEW_TOPIC, null);
    }

    public int getNewCommentCount()
    {
        return commentService.getNewCommentCount();
    }

    public List<TopicComment> getAllNewCommentList()
    {
        return commentService.getAllNewCommentList();
    }

    public List<TopicComment> getMyCommentList(int receiveStart, int receiveCount)
    {
        return commentService.getMyCommentList(receiveStart, receiveCount);
    }

    /**
     * The count is cleared before the broadcast so that listeners read zero.
     */
    public void setNewCommentReaded()
    {
        commentService.clearNewCommentCount();
        sendBroadcast(NOTIFY_NEW_COMMENT, null);
    }

    /**
     * Clears the flag, then notifies listeners so badges read the new false value.
     */
    public void clearNewInvite()
    {
        topicRelationManager.setHaveNewInvite(false);
        notifyWorkCircleState();
    }

    public void notifyWorkCircleState()
    {
        sendBroadcast(NOTIFY_CIRCLE_INVITE_LIST_CHANGED, null);
    }

    public boolean isHaveNewInvite()
    {
        return topicRelationManager.isHaveNewInvite();
    }

    public void loadTopicPic(Topic item, MediaResource picResource,
            ImageView view)
    {
        loaderManager.loadTopicPic(item, picResource, view);
    }

    public boolean downloadPic(Topic item, MediaResource picResource)
    {
        return loaderManager.downloadPic(item, picResource, 0, 0);
    }

    public boolean favorTopic(Topic topic)
    {
        return commentService.favorTopic(topic);
    }

    public void removeUrl(String key, String url, boolean thumb)
    {
        loaderManager.removeUrl(key, url, thumb);
    }

    public boolean isTopicMediaInDownload(String account, MediaResource picUri,
            boolean thumbNail)
    {
        return loaderManager.isTopicMediaInDownload(account, picUri, thumbNail);
    }

    /**
     * Payload of the broadcasts above. Constructors fill the base response fields, and setters
     * fill the rest per action. hasMoreData defaults to true and needUpdateFail to false.
     */
    public static class WorkCircleReceiveData extends BaseFuncReceiveData
    {
        private static final long serialVersionUID = -924467544639618932L;

        private String commentId;

        private String topicId;

        private String account;

        private int relation;

        private Object obj;

        private long dbId;

        private int curSize;

        private int tolSize;

        public boolean isHasMoreData()
        {
            return hasMoreData;
        }

        public void setHasMoreData(boolean hasMoreData)
        {
            this.hasMoreData = hasMoreData;
        }

        private boolean hasMoreData = true;

        public WorkCircleReceiveData(int baseid, int result,
                ResponseCode responseCode, String resultDescribe)
        {
            super(baseid, result, responseCode, resultDescribe);
        }

        /**
         * Besides the base fields from the circle response, copies its topic id, comment id and
         * obj.
         */
        public WorkCircleReceiveData(int result,
                CircleBaseResponseData circleData)
        {
            this(circleData.getBaseId(), result, circleData.getStatus(),
                    circleData.getDesc());

            setTopicId(circleData.getTopicId());
            setCommentId(circleData.getCommentId());
            setObj(circleData.getObj());
        }

        /**
         * Copies only the base id, status and description; all other fields keep their defaults.
         */
        public WorkCircleReceiveData(int result, BaseResponseData topicData)
        {
            this(topicData.getBaseId(), result, topicData.getStatus(),
                    topicData.getDesc());
        }

        /**
         * Base id and result are both -1, with no response code or description, for notifications
         * that answer no request.
         */
        public WorkCircleReceiveData()
        {
            super(-1, -1, null, null);
        }

        public String getCommentId()
        {
            return commentId;
        }

        public void setCommentId(String commentId)
        {
            this.commentId = commentId;
        }

        public String getTopicId()
        {
            return topicId;
        }

        public void setTopicId(String topicId)
        {
            this.topicId = topicId;
        }

        public long getDbId()
        {
            return dbId;
        }

        public void setDbId(long dbId)
        {
            this.dbId = dbId;
        }

        public String getAccount()
        {
            return account;
        }

        public void setAccount(String account)
        {
            this.account = account;
        }

        public int getRelation()
        {
            return relation;
        }

        public void setRelation(int relation)
        {
            this.relation = relation;
        }

        public Object getObj()
        {
            return obj;
        }

        public void setObj(Object obj)
        {
            this.obj = obj;
        }

        private boolean needUpdateFail = false;

        public boolean isNeedUpdateFail()
        {
            return needUpdateFail;
        }

        public void setNeedUpdateFail(boolean needUpdateFail)
        {
            this.needUpdateFail = needUpdateFail;
        }

        public void setCurSize(int curSize)
        {
            this.curSize = curSize;
        }

        public int getCurSize()
        {
            return curSize;
        }

        public void setTolSize(int tolSize)
        {
            this.tolSize = tolSize;
        }

        public int getTolSize()
        {
            return tolSize;
        }
    }
}
