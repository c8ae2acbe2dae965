/*
 * Process-wide singleton holding topics in memory. Every method touching the maps is synchronized
 * on the instance, and list getters return copies. Topics arrive from server pages through
 * addTopics, or singly through addUiTopic and replaceTopic. addTo keeps each shown list sorted by
 * descending create time, with no duplicates. The fails list tracks topics whose send has not
 * succeeded until updateTopicSendState or updateTopicOnSuccess removes them. hasMore and
 * getLastTopicId drive paging of older topics.
 */
package com.huawei.module.topic;

import android.text.TextUtils;

import com.huawei.data.topic.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The topics in memory: every known topic by id, the shown lists (key "" the whole circle, else an
 * owner's account) newest first, the topics whose send failed, and per list whether older topics
 * remain on the server.
 */
public final class TopicCache
{
    private static final TopicCache INS = new TopicCache();

    /**
     * Lookup by topic id. A topic can sit here without being in any shown list, since replaceTopic
     * touches only this map.
     */
    private final Map<String, Topic> topics = new HashMap<String, Topic>();

    /**
     * Key "" is the whole circle, any other key an owner's account. Each list is ordered newest
     * first by create time and holds each topic once, as equals defines it.
     */
    private final Map<String, List<Topic>> uiTopics = new HashMap<String, List<Topic>>();

    /**
     * A LinkedList kept free of duplicates by addFail's contains check.
     */
    private final List<Topic> fails = new LinkedList<Topic>();

    /**
     * A missing key means not yet known, and hasMoreTopic reads it as true.
     */
    private final Map<String, Boolean> hasMore = new HashMap<String, Boolean>();

    /**
     * Read and written under the instance lock. clear leaves it unchanged.
     */
    private boolean haveNewTopic;

    private TopicCache()
    {
    }

    public static TopicCache getIns()
    {
        return INS;
    }

    /**
     * Maps a null account to "", so null and "" both address the whole circle's list.
     */
    private static String owner(String account)
    {
        return account == null ? "" : account;
    }

    public synchronized void clear()
    {
        topics.clear();
        uiTopics.clear();
        fails.clear();
        hasMore.clear();
    }

    public synchronized Topic getTopicByTopicId(String topicId)
    {
        // A null id returns null without touching the map.
        return topicId == null ? null : topics.get(topicId);
    }

    public Topic getTopicDetail(String topicId)
    {
        return getTopicByTopicId(topicId);
    }

    /** Puts the topic under its id, in place of any topic with that id. */
    public synchronized void replaceTopic(Topic topic)
    {
        if (topic != null && topic.getTopicId() != null)
        {
            topics.put(topic.getTopicId(), topic);
        }
    }

    /** Shows the topic in the whole circle's list and its owner's, newest first. */
    public synchronized void addUiTopic(Topic topic)
    {
        addTo("", topic);
        // The owner's list is skipped when the owner id is null or empty, so such a topic shows
        // only in the whole circle's list.
        if (!TextUtils.isEmpty(topic.getOwnerID()))
        {
            addTo(topic.getOwnerID(), topic);
        }
    }

    private void addTo(String key, Topic topic)
    {
        List<Topic> list = uiTopics.get(key);
        if (list == null)
        {
            list = new ArrayList<Topic>();
            uiTopics.put(key, list);
        }
        // A topic already in the list, by equals, replaces the old entry in place and keeps its
        // position even if its create time changed.
        int old = list.indexOf(topic);
        if (old >= 0)
        {
            list.set(old, topic);
            return;
        }
        int i = 0;
        // Skips every entry whose create time is not older, so a new topic lands after entries
        // with the same time. E.g. times [30,20,10] and a new 20 insert at index 2, giving
        // [30,20,20,10].
        while (i < list.size() && list.get(i).getCreateTime() >= topic.getCreateTime())
        {
            i++;
        }
        list.add(i, topic);
    }

    /** Caches and shows topics the server listed for an owner ("" the whole circle). */
    public synchronized void addTopics(String account, List<Topic> list)
    {
        for (Topic t : list)
        {
            // An already cached topic keeps its object identity: the server copy updates it, and
            // the cached instance goes into the maps, so references held elsewhere stay current.
            Topic cached = topics.get(t.getTopicId());
            if (cached != null)
            {
                cached.updateByServerTopic(t);
                t = cached;
            }
            topics.put(t.getTopicId(), t);
            addTo(owner(account), t);
            // An owner's page goes only into that owner's list. The "" page also puts each topic
            // into its owner's list; e.g. a topic of account a lands in "" and "a". A topic with
            // no owner id just hits "" again, where addTo replaces it in place.
            if (!owner(account).isEmpty())
            {
                continue;
            }
            addTo(owner(t.getOwnerID()), t);
        }
    }

    public synchronized void addFail(Topic topic)
    {
        // Adding a topic already present does nothing, so repeated failures leave one entry.
        if (!fails.contains(topic))
        {
            fails.add(topic);
        }
    }

    public synchronized List<Topic> getFails()
    {
        // A copy, so callers can iterate while send results change the list.
        return new ArrayList<Topic>(fails);
    }

    public synchronized void updateTopicSendState(Topic topic, Topic.SendState state)
    {
        // The state is set on the topic first. Any state other than SUCCESS puts the topic into
        // the fails list, without duplicating it.
        topic.setSendState(state);
        if (state == Topic.SendState.SUCCESS)
        {
            fails.remove(topic);
        }
        else
        {
            addFail(topic);
        }
    }

    /** The server took the topic: it moves from its local id to the server's. */
    public synchronized void updateTopicOnSuccess(Topic topic, String serverTopicId)
    {
        // The entry under the old local id is removed before updateWhenSuccess changes the id.
        // Otherwise it would remain next to the new one that replaceTopic adds under the server
        // id.
        fails.remove(topic);
        if (topic.getTopicId() != null)
        {
            topics.remove(topic.getTopicId());
        }
        topic.updateWhenSuccess(serverTopicId);
        replaceTopic(topic);
    }

    public synchronized void removeTopic(Topic topic)
    {
        if (topic == null)
        {
            return;
        }
        fails.remove(topic);
        if (topic.getTopicId() != null)
        {
            topics.remove(topic.getTopicId());
        }
        // Removes the topic from every shown list, the whole circle's and each owner's.
        for (List<Topic> list : uiTopics.values())
        {
            list.remove(topic);
        }
    }

    public synchronized List<Topic> getTopics(String account)
    {
        List<Topic> list = uiTopics.get(owner(account));
        // Always a new list, empty when the key was never filled.
        return list == null ? new ArrayList<Topic>() : new ArrayList<Topic>(list);
    }

    /** Id of the oldest shown topic the server knows, null if none. */
    public synchronized String getLastTopicId(String account)
    {
        List<Topic> list = uiTopics.get(owner(account));
        // Scans from the oldest end and skips topics not in SUCCESS state, such as unsent local
        // ones. E.g. [A sent, B sent, C failed] gives B's id.
        for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--)
        {
            if (list.get(i).isSameSendState(Topic.SendState.SUCCESS))
            {
                return list.get(i).getTopicId();
            }
        }
        return null;
    }

    public synchronized boolean hasMoreTopic(String account)
    {
        Boolean more = hasMore.get(owner(account));
        // Unknown counts as more available, so the first query for older topics is allowed.
        return more == null || more;
    }

    public synchronized void setHasMoreTopic(String account, boolean more)
    {
        hasMore.put(owner(account), more);
    }

    public synchronized boolean isHaveNewTopic()
    {
        return haveNewTopic;
    }

    public synchronized void setHaveNewTopic(boolean haveNewTopic)
    {
        this.haveNewTopic = haveNewTopic;
    }
}
