/*
 * Pages through circle topics with QueryCircleTopicList requests of PAGE_SIZE items, keyed by
 * owner and by the id of the last shown topic. Replies go through onTopicList into TopicCache and
 * out as an UPDATE_DATA broadcast, which is sent even when the reply is an error. initReadTopic
 * clears the cache and the id list, then sends the id query. checkNewTopicIds takes that list,
 * keeps it in serverIds and refetches cached topics that are out of date.
 */
package com.huawei.module.topic;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.topic.SimpleTopicItem;
import com.huawei.data.topic.Topic;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCircleTopicList;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.topic.QueryTopicIdHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads topics page by page: the newest page or the page older than the last shown topic, of the
 * whole circle ("") or of one owner. The server's id list of the circle tells whether older topics
 * remain. Each page is cached and announced as UPDATE_DATA.
 */
public class TopicReader
{
    public static final int PAGE_SIZE = 20;

    private final WorkCircleFunc func;

    private final TopicCache cache;

    /**
     * Server order is kept, since hasMoreTopic reads by position. Every access synchronizes on the
     * list.
     */
    private final List<SimpleTopicItem> serverIds = new ArrayList<SimpleTopicItem>();

    public TopicReader(WorkCircleFunc func, TopicCache cache)
    {
        this.func = func;
        this.cache = cache;
    }

    /** Starts over: the circle's topic ids are queried, then its newest page. */
    public void initReadTopic()
    {
        // Drops every cached topic, shown list and hasMore flag before any new reply arrives.
        cache.clear();
        synchronized (serverIds)
        {
            serverIds.clear();
        }
        new QueryTopicIdHandler().sendRequest();
    }

    /** Keeps the server's ids; a cached topic updated since is fetched again. */
    public void checkNewTopicIds(List<SimpleTopicItem> ids)
    {
        synchronized (serverIds)
        {
            serverIds.clear();
            serverIds.addAll(ids);
        }
        // Iterates the argument rather than serverIds, so no lock is held while detail requests go
        // out. E.g. cached update time 100 and server time 120 trigger a detail query; equal times
        // or an uncached topic trigger nothing.
        for (SimpleTopicItem item : ids)
        {
            Topic t = cache.getTopicByTopicId(item.getTopicId());
            if (t != null && t.getUpdateTime() < item.getUpdateTime())
            {
                func.getTopicDetailById(item.getTopicId());
            }
        }
    }

    /** True while the server's id list has topics after lastTopicId. */
    public boolean hasMoreTopic(String lastTopicId)
    {
        synchronized (serverIds)
        {
            // With no last id, more remains whenever the server listed any id.
            if (TextUtils.isEmpty(lastTopicId))
            {
                return !serverIds.isEmpty();
            }
            // Finds the position by comparing against a probe item built from the id with update
            // time 0.
            int i = serverIds.indexOf(SimpleTopicItem.createItem(lastTopicId, 0));
            // An id not in the list counts as more remaining; otherwise more remains unless the id
            // is the last entry. E.g. with 5 ids, index 4 gives false and index 2 gives true.
            return i < 0 || i < serverIds.size() - 1;
        }
    }

    public void queryNewTopic(String owner)
    {
        query(owner, "");
    }

    public void queryOldTopic(String owner)
    {
        // Pages after the oldest shown topic in SUCCESS state. With none, an empty id is sent,
        // exactly as queryNewTopic does.
        String last = cache.getLastTopicId(owner);
        query(owner, last == null ? "" : last);
    }

    private void query(final String owner, String lastTopicId)
    {
        QueryCircleTopicList arg = new QueryCircleTopicList();
        arg.setUser(CommonVariables.getIns().getUserAccount());
        // A null owner is sent as "". The raw owner still goes to onTopicList, where TopicCache
        // also maps null to "".
        arg.setOwner(owner == null ? "" : owner);
        arg.setLastTopicId(lastTopicId);
        arg.setCount(PAGE_SIZE);
        new EcsRequester("QueryCircleTopicList")
        {
            @Override
            public String getAction()
            {
                return WorkCircleFunc.UPDATE_DATA;
            }

            @Override
            public void onResponse(BaseMsg msg)
            {
                onTopicList(owner, msg);
            }
        }.sendRequest(arg);
    }

    private void onTopicList(String owner, BaseMsg msg)
    {
        BaseResponseData data = new BaseResponseData(msg);
        // The MAA error code is translated and stored even for failures, so listeners can tell why
        // a page is missing.
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        WorkCircleFunc.WorkCircleReceiveData re = new WorkCircleFunc.WorkCircleReceiveData(1, data);
        // Only a successful ack is cached; an error broadcasts its status with no topics and no
        // account.
        if (msg.errid() == 0 && msg instanceof QueryCircleTopicListAck)
        {
            List<QueryCircleTopicListAck.Topic> list = ((QueryCircleTopicListAck) msg).getList();
            List<Topic> topics = new ArrayList<Topic>();
            if (list != null)
            {
                for (QueryCircleTopicListAck.Topic t : list)
                {
                    topics.add(new Topic(t));
                }
            }
            cache.addTopics(owner, topics);
            // A full page means more may follow: 20 items set the flag and 19 clear it. A full
            // final page costs one more query, which returns fewer items and clears the flag.
            boolean more = topics.size() >= PAGE_SIZE;
            cache.setHasMoreTopic(owner, more);
            re.setHasMoreData(more);
            re.setAccount(owner);
        }
        func.sendBroadcast(WorkCircleFunc.UPDATE_DATA, re);
    }
}
