/*
 * Models one reply or favor on a topic and moves it between server records, local storage and
 * outgoing requests. Server records come in through the Record constructor. Local comments come
 * from newFavor or newTopicComment, which stamp the current time and mark them SENDING, and
 * newPubCircleComment builds the publish request from the same fields. filter and containsFavor
 * drop duplicate favors by author, and equals and hashCode prefer the server comment id over the
 * local row id.
 */
package com.huawei.data.topic;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mip.msg.GetCircleCommentListAck;
import com.huawei.ecs.mip.msg.PubCircleComment;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply to a topic or a favor (like) of it. Local comments start SENDING with no comment id; the
 * server id replaces the local one once sent. Two comments are equal when their comment ids are.
 */
public class TopicComment
{
    public enum CommentType
    {
        REPLY(0), FAVOR(1);

        private final int value;

        CommentType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        public static CommentType get(int value)
        {
            // Only 1 gives FAVOR; 0 and any unknown code give REPLY.
            return value == 1 ? FAVOR : REPLY;
        }
    }

    /** Whether the comment is listed among "my comments"; DELETED once the server dropped it. */
    public enum ShowFlagInMyComments
    {
        SHOW(0), NOTSHOW(1), DELETED(2);

        private final int value;

        ShowFlagInMyComments(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        public static ShowFlagInMyComments get(int value)
        {
            return value == 1 ? NOTSHOW : value == 2 ? DELETED : SHOW;
        }
    }

    /**
     * -1 marks a comment with no local row id yet, and equals never treats two -1 ids as a match.
     */
    private int id = -1;

    private String commentId;

    private String topicId;

    private String fromId;

    private String toId;

    private String content;

    private long time;

    private CommentType type = CommentType.REPLY;

    /**
     * Defaults to SUCCESS, which server-listed comments keep; only the local factories set
     * SENDING.
     */
    private Topic.SendState sendState = Topic.SendState.SUCCESS;

    private ShowFlagInMyComments showFlag = ShowFlagInMyComments.SHOW;

    public TopicComment()
    {
    }

    /** A comment the server listed; its time is in seconds. */
    public TopicComment(GetCircleCommentListAck.Record record, CommentType type)
    {
        commentId = record.getCommentId();
        topicId = record.getTopicId();
        fromId = record.getFrom();
        content = record.getContent();
        // Turns server seconds into milliseconds to match System.currentTimeMillis in newLocal, so
        // 1000 becomes 1000000. The long literal makes the product 64-bit.
        time = record.getTime() * 1000L;
        this.type = type;
    }

    /**
     * Shared start for both local factories. It leaves commentId null and id at -1, so until an id
     * is set such a comment equals only itself.
     */
    private static TopicComment newLocal(String topicId, CommentType type)
    {
        TopicComment c = new TopicComment();
        c.topicId = topicId;
        c.type = type;
        c.time = System.currentTimeMillis();
        c.sendState = Topic.SendState.SENDING;
        return c;
    }

    public static TopicComment newFavor(String topicId, String account)
    {
        TopicComment c = newLocal(topicId, CommentType.FAVOR);
        c.fromId = account;
        return c;
    }

    public static TopicComment newTopicComment(String topicId, String content, String toAccount)
    {
        TopicComment c = newLocal(topicId, CommentType.REPLY);
        // A reply's author is always the logged-in account from CommonVariables, whereas newFavor
        // takes the account from its caller.
        c.fromId = CommonVariables.getIns().getUserAccount();
        c.content = content;
        c.toId = toAccount;
        return c;
    }

    /** Keeps the first favor of each account. */
    public static List<TopicComment> filter(List<TopicComment> favors)
    {
        // Builds a new list, keeps the input order and leaves the input untouched; favors by A, B,
        // A give A, B. An entry is dropped whenever a favor by its author is already in the
        // result, and an entry with a null author is always kept.
        List<TopicComment> result = new ArrayList<TopicComment>();
        for (TopicComment c : favors)
        {
            if (!containsFavor(result, c))
            {
                result.add(c);
            }
        }
        return result;
    }

    /** True if the list holds a favor by the comment's author. */
    public static boolean containsFavor(List<TopicComment> favors, TopicComment comment)
    {
        for (TopicComment c : favors)
        {
            // Only list entries that are favors count, while the checked comment may be of either
            // type. A list entry with a null author never matches.
            if (c.isFavor() && c.fromId != null && c.fromId.equals(comment.fromId))
            {
                return true;
            }
        }
        return false;
    }

    public PubCircleComment newPubCircleComment()
    {
        PubCircleComment arg = new PubCircleComment();
        arg.setTopicId(topicId);
        arg.setFrom(fromId);
        arg.setTo(toId);
        arg.setContent(content);
        arg.setType(type.value());
        // commentId is sent as the GUID; for a new local comment it is still null unless
        // setCommentId ran first.
        arg.setCommentGUID(commentId);
        return arg;
    }

    public boolean isFavor()
    {
        return type == CommentType.FAVOR;
    }

    public boolean isSameSendState(Topic.SendState state)
    {
        return sendState == state;
    }

    public boolean isSameShowFlag(ShowFlagInMyComments flag)
    {
        return showFlag == flag;
    }

    public boolean isShowFlagDeleted()
    {
        return showFlag == ShowFlagInMyComments.DELETED;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public String getTopicId() { return topicId; }
    public void setTopicId(String topicId) { this.topicId = topicId; }
    public String getFromId() { return fromId; }
    public void setFromId(String fromId) { this.fromId = fromId; }
    public String getToId() { return toId; }
    public void setToId(String toId) { this.toId = toId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public CommentType getType() { return type; }
    public void setType(CommentType type) { this.type = type; }
    public Topic.SendState getSendState() { return sendState; }
    public void setSendState(Topic.SendState sendState) { this.sendState = sendState; }
    public ShowFlagInMyComments getShowFlag() { return showFlag; }
    public void setShowFlag(ShowFlagInMyComments showFlag) { this.showFlag = showFlag; }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TopicComment))
        {
            return false;
        }
        TopicComment c = (TopicComment) o;
        // When both sides have a non-empty comment id, that id alone decides. Otherwise identity
        // decides, or a shared local id other than -1: ids 5 and 5 with no comment ids are equal,
        // while -1 and -1 are not.
        if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(c.commentId))
        {
            return commentId.equals(c.commentId);
        }
        return this == o || (id != -1 && id == c.id);
    }

    @Override
    public int hashCode()
    {
        // A null commentId falls back to the local id as the hash.
        return commentId == null ? id : commentId.hashCode();
    }
}
