/*
 * Exercises work-circle topics, comments, favors, deletes, invites and statistics end to end.
 * Before login, start creates alice, bob and carol on run.server and relates alice and bob, so
 * alice's circle holds bob's topics but not carol's. WorkCircleFunc broadcasts for the actions in
 * ACTIONS are collected in got. next then takes the first one with non-null data, and ok asserts
 * REQUEST_SUCCESS. poll spins the main looper until a value appears or ten seconds pass.
 */
package com.huawei.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ServiceRun;
import com.huawei.common.BaseReceiver;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.data.topic.Topic;
import com.huawei.ecs.server.WorkCircle;
import com.huawei.espace.sharedprefer.CachedShare;
import com.huawei.module.topic.WorkCircleFunc.WorkCircleReceiveData;
import com.huawei.service.ServiceProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

/** Work circle topics, comments and relations, from login and WorkCircleFunc against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest
{
    /**
     * Same 60-character ability string as in the public-account tests, with positions 58 and 59
     * set to '1'.
     */
    private static final String FUNCID = "1".repeat(45) + "0".repeat(13) + "11";
    /**
     * DETAIL is written out as a literal action name, while the other names come from
     * CustomBroadcastConst or WorkCircleFunc.
     */
    private static final String SEND = CustomBroadcastConst.ACTION_SEND_TOPIC, DETAIL = "com.huawei.espace.action_query_circle_topic",
        COMMENT = CustomBroadcastConst.ACTION_SEND_TOPIC_COMMENT, DEL_COMMENT = CustomBroadcastConst.ACTION_DEL_COMMENT,
        DEL = CustomBroadcastConst.ACTION_DEL_TOPIC, RELATION = WorkCircleFunc.ON_CIRCLE_RELATION_CHANGED;
    /**
     * UPDATE_DATA and ON_CIRCLE_AUTH_CHANGED are listened for but have no alias of their own.
     */
    private static final String[] ACTIONS = {SEND, DETAIL, COMMENT, DEL_COMMENT, DEL, RELATION, WorkCircleFunc.UPDATE_DATA,
        WorkCircleFunc.ON_CIRCLE_AUTH_CHANGED};
    private ServiceRun run;
    /**
     * The server-side circle returned by relate; tests add topics through it and read back
     * comments and relations.
     */
    private WorkCircle circle;
    private final BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
    private final BaseReceiver receiver = (action, data) -> got.add(new Object[] {action, data});

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        for (String a : new String[] {"alice", "bob", "carol"})
        {
            run.server.addAccount(a, a + "123", a, "funcid=" + FUNCID);
        }
        circle = run.server.circle.relate("alice", "bob");
        // TopicCache is a singleton reached through getIns, so it is emptied here; that way get(0)
        // and page sizes only see this test's topics.
        TopicCache.getIns().clear();
        WorkCircleFunc.getIns().registerBroadcast(receiver, ACTIONS);
    }

    @After
    public void stop()
    {
        WorkCircleFunc.getIns().unRegisterBroadcast(receiver, ACTIONS);
        run.stop();
    }

    private void login()
    {
        run.login("alice", "alice123");
        assertNotNull("login", run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
    }

    private <T> T poll(Supplier<T> value)
    {
        // Each round runs the main looper for 40 ms through run.await; the 10 s deadline allows
        // about 250 rounds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; run.await("-", 40))
        {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v))
            {
                return v;
            }
        }
        throw new AssertionError("timed out");
    }

    private WorkCircleReceiveData next(String action)
    {
        return (WorkCircleReceiveData) poll(() -> {
            for (Object[] g : got)
            {
                // Entries whose data is null are skipped and stay in the queue, so only a
                // broadcast that carries a payload counts.
                if (g[0].equals(action) && g[1] != null && got.remove(g))
                {
                    return g[1];
                }
            }
            return null;
        });
    }

    private static WorkCircleReceiveData ok(WorkCircleReceiveData d)
    {
        // Fails with the actual response code, so a refusal shows up here and not as a null deeper
        // in the test.
        assertEquals(ResponseCode.REQUEST_SUCCESS, d.getRespCode());
        return d;
    }

    @Test
    public void k1PublishTextTopic()
    {
        login();
        ServiceProxy.sendTopic("first post", null, false, false, null);
        ok(next(SEND));
        // Alice has published only this one topic, so it is at index 0 of the unfiltered list.
        Topic mine = TopicCache.getIns().getTopics("").get(0);
        assertTrue(mine.isSameSendState(Topic.SendState.SUCCESS));
        // An empty list, not null, shows the server holds the topic; after a delete, comments
        // returns null (see k3).
        assertEquals(Collections.emptyList(), circle.comments(mine.getTopicId()));
        assertTrue(TopicCache.getIns().getFails().isEmpty());
    }

    @Test
    public void k2BrowseTopicsByPageAndDetail()
    {
        for (int i = 1; i <= 25; i++)
        {
            circle.addTopic("bob", "b" + i);
        }
        // Carol is not related to alice, so this topic must never appear in her pages.
        circle.addTopic("carol", "not in alice's circle");
        login();
        WorkCircleFunc f = WorkCircleFunc.getIns();
        f.initTopicData(0, 0);
        assertTrue(next(WorkCircleFunc.UPDATE_DATA).isHasMoreData());
        List<Topic> page = TopicCache.getIns().getTopics("");
        // The first page holds 20 of bob's 25 topics, newest first, so index 0 is b25.
        assertEquals(20, page.size());
        assertEquals("b25", page.get(0).getContent());
        f.queryOldTopic("");
        assertFalse(next(WorkCircleFunc.UPDATE_DATA).isHasMoreData());
        // After the older page, all 25 are cached and the oldest, b1, sits at index 24; carol's
        // topic would make 26.
        assertEquals("b1", TopicCache.getIns().getTopics("").get(24).getContent());

        String late = circle.addTopic("bob", "late");
        // A topic that is not cached returns null and starts a detail request; once the DETAIL
        // broadcast arrives, the same call finds it.
        assertNull(f.getTopicDetailById(late));
        assertEquals("late", ((Topic) ok(next(DETAIL)).getObj()).getContent());
        assertNotNull(f.getTopicDetailById(late));
        f.getTopicDetailById(circle.addTopic("carol", "hidden"));
        // Carol's topic lies outside alice's circle, so the detail request is refused with
        // NO_QUERY_RESULT.
        assertEquals(ResponseCode.NO_QUERY_RESULT, next(DETAIL).getRespCode());
    }

    @Test
    public void k3CommentFavorAndDelete()
    {
        String bobs = circle.addTopic("bob", "lunch?");
        login();
        WorkCircleFunc f = WorkCircleFunc.getIns();
        f.getTopicDetailById(bobs);
        Topic topic = (Topic) next(DETAIL).getObj();
        // Recorded on the server as "alice:0:yes", and the favor below as "alice:1:" with empty
        // text.
        f.replyTopic(bobs, "yes", "bob");
        ok(next(COMMENT));
        f.favorTopic(topic);
        ok(next(COMMENT));
        assertEquals(Arrays.asList("alice:0:yes", "alice:1:"), circle.comments(bobs));
        // A second favor returns false and removes the favor comment, which is reported on
        // DEL_COMMENT rather than COMMENT.
        assertFalse(f.favorTopic(topic)); // a second favor takes it back
        ok(next(DEL_COMMENT));
        assertEquals(Collections.singletonList("alice:0:yes"), circle.comments(bobs));
        assertEquals(0, topic.getFavorCount());

        f.delTopic(topic); // not alice's
        // Deleting another user's topic is refused with TERMINAL_REQUEST_ERROR.
        assertEquals(ResponseCode.TERMINAL_REQUEST_ERROR, next(DEL).getRespCode());
        String mine = circle.addTopic("alice", "bye");
        f.getTopicDetailById(mine);
        // The topic is fetched through the detail request first, so the delete gets a Topic object
        // taken from the reply.
        f.delTopic((Topic) next(DETAIL).getObj());
        ok(next(DEL));
        assertNull(circle.comments(mine));
        // A successful delete removes the topic both on the server and from TopicCache.
        assertNull(TopicCache.getIns().getTopicByTopicId(mine));
    }

    @Test
    public void k4InviteRejectAndStatistics()
    {
        circle.invite("carol", "alice");
        login();
        WorkCircleFunc f = WorkCircleFunc.getIns();
        // The invite list is filled during login, so it is polled until carol's invite shows up.
        assertEquals("carol", poll(() -> f.getNewInviteList().isEmpty() ? null : f.getNewInviteList().get(0)).getFromId());
        assertTrue(f.isHaveNewInvite());
        assertEquals(WorkCircleFunc.INVITE, f.getCircleRelationByAccount("carol"));
        assertEquals(1, f.getCircleRelationNumber());

        // Hiding with true rejects the invite, which leads to both a relation broadcast and an
        // auth broadcast.
        f.requestHideCircleInvite("carol", true);
        ok(next(RELATION));
        ok(next(WorkCircleFunc.ON_CIRCLE_AUTH_CHANGED));
        assertEquals(WorkCircle.REJECTED, circle.relation("alice", "carol"));
        assertTrue(f.getNewInviteList().isEmpty());

        f.sendQueryCirclePeopleNumberRequest(); // alice 1 in circle, bob 1, carol 0: rank 1, surpasses half
        // A surpass value of 0 is treated as not yet fetched, so polling goes on until the
        // statistics arrive.
        assertEquals(Integer.valueOf(50), poll(() -> {
            int s = CachedShare.getIns().getCirclePeopleSurpass("alice");
            return s == 0 ? null : s;
        }));
        assertEquals(1, CachedShare.getIns().getCirclePeopleRanking("alice"));
        // The display string is built from the cached friend count, ranking and surpass values
        // checked above.
        assertEquals("1 friends, rank 1, ahead of 50%", f.getStaticsShowStr(RuntimeEnvironment.getApplication()));
    }
}
