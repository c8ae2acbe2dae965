/*
 * Holds stateless static helpers that map server payloads onto topic data. getUmList concatenates
 * resource strings. The genReplys and genFavors overloads all delegate to one builder that wraps
 * each comment record in a TopicComment of the matching type. That builder fills in the topic id
 * only where the record did not carry one.
 */
package com.huawei.module.topic;

import com.huawei.data.topic.TopicComment;
import com.huawei.ecs.mip.msg.GetCircleCommentListAck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns the parts of a topic the server sends into the topic's fields: the media list into one
 * resource string, comment and like records into TopicComments.
 */
public final class TopicUtil
{
    private TopicUtil()
    {
    }

    /** The resource strings joined, as Topic.setUmList parses them; null for none. */
    public static String getUmList(Collection<String> umList)
    {
        if (umList == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Entries are appended with no separator and null entries are skipped, so ["a", null, "b"]
        // gives "ab". An empty collection gives "" rather than null.
        for (String um : umList)
        {
            if (um != null)
            {
                sb.append(um);
            }
        }
        return sb.toString();
    }

    /**
     * Both genReplys overloads give the same result; only the argument order differs.
     */
    public static List<TopicComment> genReplys(String topicId, Collection<GetCircleCommentListAck.Record> records)
    {
        return gen(topicId, records, TopicComment.CommentType.REPLY);
    }

    /**
     * Swapped-argument twin of the overload above.
     */
    public static List<TopicComment> genReplys(Collection<GetCircleCommentListAck.Record> records, String topicId)
    {
        return gen(topicId, records, TopicComment.CommentType.REPLY);
    }

    public static List<TopicComment> genFavors(String topicId, Collection<GetCircleCommentListAck.Record> records)
    {
        return gen(topicId, records, TopicComment.CommentType.FAVOR);
    }

    public static List<TopicComment> genFavors(Collection<GetCircleCommentListAck.Record> records, String topicId)
    {
        return gen(topicId, records, TopicComment.CommentType.FAVOR);
    }

    /**
     * Always returns a new list and never null; null records give an empty list.
     */
    private static List<TopicComment> gen(String topicId, Collection<GetCircleCommentListAck.Record> records,
            TopicComment.CommentType type)
    {
        // The list keeps the order in which the collection iterates its records.
        List<TopicComment> list = new ArrayList<TopicComment>();
        if (records == null)
        {
            return list;
        }
        for (GetCircleCommentListAck.Record record : records)
        {
            TopicComment comment = new TopicComment(record, type);
            // A topic id that came with the record is kept; the caller's topicId is only a
            // fallback when the record left it null.
            if (comment.getTopicId() == null)
            {
                comment.setTopicId(topicId);
            }
            list.add(comment);
        }
        return list;
    }
}
