/*
 * Sends, resends, deletes and stores topic comments and favors, keeping three places in step: the
 * TopicCache copy of each topic, the TopicCommentDao records, and an in-memory list of comments
 * whose sending failed. init clears that list, reloads the current user's failed comments from the
 * database and sends them again. Each send goes through AutoSendComment. Its response either marks
 * the comment as sent under the server's id or puts it back in the failed list, and both paths
 * write the comment to the database.
 */
package com.huawei.module.topic;

import android.text.TextUtils;

import com.huawei.common.BaseBroadcast;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.TopicCommentDao;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.auto.AutoSendComment;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.topic.DelTopicCommentHandler;
import com.huawei.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 评论服务
 * 
 */
public class CommentService
{
    private final BaseBroadcast broadCast;
    
    private TopicCache cache;
    
    private TopicCommentDao commentDao;
    
    /**
     * Failed comments waiting to be resent. Every access is synchronized on the list itself, and
     * addFailComment removes any equal entry before adding.
     */
    private LinkedList<TopicComment> failComments;
    
    public CommentService(BaseBroadcast broadcast)
    {
        broadCast = broadcast;
        failComments = new LinkedList<TopicComment>();
        commentDao = new TopicCommentDao();
        cache = TopicCache.getIns();
    }
    
    public void init()
    {
        synchronized (failComments)
        {
            failComments.clear();
        }
        readFailedComments();
        resendFailedComment();
    }
    
    public void readFailedComments()
    {
        List<TopicComment> comments = commentDao.querySendFail(CommonVariables.getIns().getUserAccount());
        if (comments == null || comments.isEmpty())
        {
            return;
        }
        // Comments stored as SENDING are switched to FAIL in memory only, so resendFailedComment,
        // which sends only FAIL comments, includes them.
        updateSendStatusFail(comments);
        
        synchronized (failComments)
        {
            failComments.addAll(comments);
        }
    }
    
    private void updateSendStatusFail(List<TopicComment> comments)
    {
        for (TopicComment comment : comments)
        {
            if (comment.isSameSendState(Topic.SendState.SENDING))
            {
                comment.setSendState(Topic.SendState.FAIL);
            }
        }
    }
    
    public void resendFailedComment()
    {
        LinkedList<TopicComment> comments;
        synchronized (failComments)
        {
            // Works on a copy, so sends whose responses add to or remove from failComments never
            // change the list being walked, and the lock is not held while sending.
            comments = new LinkedList<TopicComment>(failComments);
        }
        
        TopicComment comment = comments.poll();
        while (comment != null)
        {
            if (comment.isSameSendState(Topic.SendState.FAIL))
            {
                doSendTopicComment(comment);
            }
            comment = comments.poll();
        }
    }
    
    private void doSendTopicComment(TopicComment comment)
    {
        String commentId = comment.getCommentId();
        // An empty id marks a comment that was never stored. It gets a generated id, is written,
        // and is added to its cached topic and the database without an unread mark before the
        // first send.
        if (TextUtils.isEmpty(commentId))
        {
            comment.setCommentId(Tools.generateSendMessageId(CommonVariables.getIns().getUserAccount()));
            commentDao.updateComment(comment);
            addComment(comment, false);
        }
        else if (AutoCancelStack.getIns().containKey(commentId))
        {
            // An id already held in AutoCancelStack counts as a send in progress, so the comment
            // is not sent a second time.
            Logger.warn("eSpaceService", "this comment is resending, commentId = " + commentId);
            return;
        }
        comment.setSendState(Topic.SendState.SENDING);
        AutoSendComment autoSendComment = new AutoSendComment(comment)
        {
            @Override
            protected void handleResponse(boolean isSuccess, String commentId)
            {
                if (isSuccess)
                {
                    onSendSuccess(comment, commentId);
                }
                else
                {
                    onSendFail(comment);
                }
            }
        };
        autoSendComment.sendForFirst();
    }
    
    public void onSendSuccess(TopicComment comment, String commentId)
    {
        if (comment == null)
        {
            return;
        }
        comment.setSendState(Topic.SendState.SUCCESS);
        removeFailComment(comment);
        // The comment is removed from its topic while it still carries the id it was added with,
        // and is re-added only after taking the server's id.
        Topic topic = cache.getTopicByTopicId(comment.getTopicId());
        if (topic != null)
        {
            topic.removeComment(comment);
        }
        comment.setCommentId(commentId);
        if (topic != null)
        {
            topic.addComment(comment);
        }
        commentDao.updateComment(comment);
    }
    
    private void onSendFail(TopicComment comment)
    {
        comment.setSendState(Topic.SendState.FAIL);
        addFailComment(comment);
        commentDao.updateComment(comment);
    }
    
    public void addFailComment(TopicComment comment)
    {
        // Sent comments never enter the list. Removing first keeps a single entry and moves a
        // comment that fails again to the end.
        if (comment == null || comment.isSameSendState(Topic.SendState.SUCCESS))
        {
            return;
        }
        
        synchronized (failComments)
        {
            failComments.remove(comment);
            failComments.add(comment);
        }
    }
    
    private boolean removeFailComment(TopicComment comment)
    {
        synchronized (failComments)
        {
            return failComments.remove(comment);
        }
    }
    
    public void removeComment(TopicComment comment, boolean onlyFail)
    {
        if (comment == null)
        {
            return;
        }
        String commentId = comment.getCommentId();
        boolean removeFailSuccess = removeFailComment(comment);
        // With onlyFail set, the database record is deleted only if the comment was in the failed
        // list; the cached topic copy is removed in either case.
        if (!onlyFail || removeFailSuccess)
        {
            commentDao.delCommentRecordByID(comment.getId(), commentId);
        }
        Topic topic = cache.getTopicByTopicId(comment.getTopicId());
        if (topic == null)
        {
            return;
        }
        topic.removeComment(comment);
    }
    
    /**
     * 删除评论请求
     * 
     * @param comment
     * @return true->handle success; false->not handled
     */
    public boolean delTopicComment(TopicComment comment)
    {
        if (comment == null)
        {
            return false;
        }
        // Failed comments are deleted only locally, and a success broadcast is sent at once. Any
        // other state goes through a server request, whose success callback removes the comment.
        if (comment.isSameSendState(Topic.SendState.FAIL))
        {
            return delTopicCommentFromLocal(comment);
        }
        else
        {
            return delTopicCommentFromServer(comment);
        }
    }
    
    private boolean delTopicCommentFromServer(TopicComment comment)
    {
        DelTopicCommentHandler handler = new DelTopicCommentHandler(comment)
        {
            @Override
            protected void onDelSuccess()
            {
                removeComment(comment, false);
            }
        };
        
        // Returns sendRequest's result flag; the local removal happens only in onDelSuccess.
        return handler.sendRequest().isResult();
    }
    
    private boolean delTopicCommentFromLocal(TopicComment comment)
    {
        removeComment(comment, false);
        WorkCircleFunc.WorkCircleReceiveData data = new WorkCircleFunc.WorkCircleReceiveData(-1,
                1,
                ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS,
                null);
        broadCast.sendBroadcast("com.huawei.action_del_comment", data);
        return true;
    }
    
    /**
     * Works as a toggle. A null topic returns true with no action. An existing favor by the
     * current user is deleted and false is returned. Otherwise a new favor is sent, added to the
     * topic and announced with an update_data broadcast, and true is returned.
     */
    public boolean favorTopic(Topic topic)
    {
        if (topic == null)
        {
            return true;
        }
        String mAccount = CommonVariables.getIns().getUserAccount();
        TopicComment myFavor = getFavorComment(topic, mAccount);
        if (myFavor != null)
        {
            Logger.debug("eSpaceService", "has favored.");
            delTopicComment(myFavor);
            return false;
        }
        TopicComment comment = TopicComment.newFavor(topic.getTopicId(), mAccount);
        doSendTopicComment(comment);
        topic.addComment(comment);
        broadCast.sendBroadcast("update_data", null);
        return true;
    }
    
    private TopicComment getFavorComment(Topic topic, String mAccount)
    {
        // The topic's own comments are checked first, and the database is used only when the topic
        // in memory does not hold the favor.
        TopicComment myFavor = topic.getFavorComment(mAccount);
        if (myFavor == null)
        {
            myFavor = commentDao.getFavorByAccount(mAccount, topic.getTopicId());
        }
        return myFavor;
    }
    
    public void replyTopic(String topicID, String content, String toAccount)
    {
        TopicComment comment = TopicComment.newTopicComment(topicID, content, toAccount);
        doSendTopicComment(comment);
    }
    
    /**
     * 删除说说的评论（老）或者更新为已删除状态（新）
     */
    public void updateTopicComments(Topic topic, Topic old)
    {
        if (old == null)
        {
            return;
        }
        String topicId = topic.getTopicId();
        
        // delete comments in DB
        int del = commentDao.delCommentByTopicID(topicId, true);
        Logger.debug("eSpaceService", "topicId = " + topicId + "/ del number = " + del);
        
        // Each old favor or reply that was sent successfully, is shown in my comments and is
        // absent from the new topic's matching list gets its show flag set to deleted.
        updateShowFlagDeleted(old.getUiFavors(), topic.getUiFavors());
        updateShowFlagDeleted(old.getUiReplies(), topic.getUiReplies());
        
    }
    
    private void updateShowFlagDeleted(List<TopicComment> oldComments, List<TopicComment> newestComment)
    {
        for (TopicComment comment : oldComments)
        {
            if (notSupportUpdateFlagDeleted(comment, newestComment))
            {
                continue;
            }
            commentDao.updateShowFlagToDeleted(comment.getCommentId());
        }
    }
    
    private boolean notSupportUpdateFlagDeleted(TopicComment comment, List<TopicComment> newestComment)
    {
        // Any one of these excludes the comment: it was not sent successfully, it is not shown, or
        // it is still present in the newest list, compared by equals.
        return !comment.isSameSendState(Topic.SendState.SUCCESS)
                || !comment.isSameShowFlag(TopicComment.ShowFlagInMyComments.SHOW)
                || newestComment.contains(comment);
    }
    
    public void addComment(TopicComment comment, boolean notify)
    {
        if (comment == null)
        {
            return;
        }
        Topic topic = cache.getTopicByTopicId(comment.getTopicId());
        if (topic != null)
        {
            topic.addComment(comment);
        }
        addCommentToDao(comment, notify);
    }
    
    private void addCommentToDao(TopicComment comment, boolean isNotify)
    {
        long ret = 0;
        // A favor already stored for the same sender and topic is not inserted again, which leaves
        // ret at 0 so the unread branch is skipped.
        boolean localExist = checkFavorExistAndUpdate(comment);
        if (!localExist)
        {
            ret = commentDao.addComment(comment);
        }
        // Only a negative insert result combined with notify marks the comment id as unread.
        if (ret < 0 && isNotify)
        {
            commentDao.updateCommentUnRead(comment.getCommentId());
        }
    }
    
    private boolean checkFavorExistAndUpdate(TopicComment comment)
    {
        if (!comment.isFavor())
        {
            return false;
        }
        
        TopicComment favor = commentDao.getFavorByAccount(comment.getFromId(), comment.getTopicId());
        updateFavorComment(favor);
        return favor != null;
    }
    
    private void updateFavorComment(TopicComment favor)
    {
        // Only a favor whose show flag is deleted is reset to NOTSHOW; a missing or visible favor
        // is left unchanged.
        if (favor == null || !favor.isShowFlagDeleted())
        {
            return;
        }
        commentDao.updateShowFlag(favor.getCommentId(), TopicComment.ShowFlagInMyComments.NOTSHOW);
    }
    
    public void clearNewCommentCount()
    {
        commentDao.markAllRead();
    }
    
    public int getNewCommentCount()
    {
        return commentDao.queryUnReadCount();
    }
    
    public List<TopicComment> getAllNewCommentList()
    {
        return commentDao.queryUnRead();
    }
    
    public List<TopicComment> getMyCommentList(int startNum, int amount)
    {
        List<TopicComment> topicComments = new ArrayList<TopicComment>();
        // A negative start, a non-positive amount or a null DAO result gives an empty list, so
        // callers never receive null.
        if (startNum >= 0 && amount > 0)
        {
            List<TopicComment> comments = commentDao.queryLatestReadComment(startNum, amount);
            return null == comments ? topicComments : comments;
        }
        return topicComments;
    }
}
