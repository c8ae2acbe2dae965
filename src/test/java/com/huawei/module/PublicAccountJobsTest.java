/*
 * Drives public-account flows end to end under Robolectric: each test seeds accounts and public
 * accounts on run.server, logs alice in, then calls PublicAccountFunc, PublicNoChatLogic or
 * PublicAccHistoryMsgLogic and checks the broadcasts, PublicAccountCache and the stored rows.
 * Broadcasts for the actions in ACTIONS are appended to the got queue by receiver. next takes out
 * the first entry for an action, and poll keeps running the main looper until a value shows up or
 * ten seconds pass. The receiver is registered in start, before any login, because messages pushed
 * during login (j4) must already be caught.
 */
package com.huawei.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.ServiceRun;
import com.huawei.common.BaseData;
import com.huawei.common.BaseReceiver;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.dao.impl.PublicAccountDao;
import com.huawei.dao.impl.PublicAccountMsgDao;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.module.publicaccount.PublicAccHistoryMsgLogic;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.module.publicaccount.PublicAccountFunc.MessageSave;
import com.huawei.module.publicaccount.PublicAccountFunc.PublicData;
import com.huawei.module.publicaccount.PublicNoChatLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

/** Public accounts, started from login and PublicAccountFunc against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountJobsTest
{
    /** abilities as MyAbility reads them; 58 (circle) and 59 (public accounts) on */
    public static final String FUNCID = "1".repeat(45) + "0".repeat(13) + "11";
    /**
     * Short alias for the message broadcast, which is awaited far more often than the other
     * actions.
     */
    private static final String RECEIVE = CustomBroadcastConst.ACTION_RECEIVE_PUB_MESSAGE;
    /**
     * Only these actions reach got; calling next with any other action can never match and fails
     * after the ten-second poll.
     */
    private static final String[] ACTIONS = {RECEIVE, CustomBroadcastConst.ACTION_GET_PUBLIC_NO_LIST,
        CustomBroadcastConst.ACTION_SUB_PUBLIC_NO, CustomBroadcastConst.ACTION_SET_MESSAGE_POLICY,
        CustomBroadcastConst.ACTION_SEND_PUB_MESSAGE, CustomBroadcastConst.ACTION_SYNC_PUBLIC_NO_INFO,
        PublicAccountFunc.PUBLIC_SUCCESS};
    /**
     * A new ServiceRun is built for every test in start, so server accounts and sessions never
     * carry over between tests.
     */
    private ServiceRun run;
    /**
     * Holds {action, data} pairs in arrival order. An entry leaves only when next consumes it, so
     * a broadcast nobody asked for stays queued and can satisfy a later next for the same action.
     */
    private final BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
    /**
     * Runs on whatever thread broadcasts; LinkedBlockingQueue lets it add while next iterates
     * without any extra locking.
     */
    private final BaseReceiver receiver = (action, data) -> got.add(new Object[] {action, data});

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        // The funcid string makes positions 58 and 59 of the 60-character ability flags '1' (45
        // ones, 13 zeros, then "11"), as the comment on FUNCID says.
        run.server.addAccount("alice", "alice123", "Alice", "funcid=" + FUNCID);
        // Registered on the PublicAccountFunc singleton, so it must be undone in stop or later
        // tests would keep feeding this queue.
        PublicAccountFunc.getIns().registerBroadcast(receiver, ACTIONS);
    }

    @After
    public void stop()
    {
        // Must list the same actions as the registration in start so that no registration outlives
        // the test.
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, ACTIONS);
        run.stop();
    }

    private void login()
    {
        run.login("alice", "alice123");
        // A null result means the connect broadcast did not arrive within 20 s; every test that
        // depends on the session stops here.
        assertNotNull("login", run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
    }

    /** polls (running the main looper) until the value is there */
    static <T> T poll(Supplier<T> value, ServiceRun run)
    {
        // Between checks, run.await with action "-" and 40 ms gives the main looper time to run
        // posted work; the 10 s deadline allows roughly 250 rounds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; run.await("-", 40))
        {
            T v = value.get();
            // Null and Boolean.FALSE both mean "not yet", so a boolean supplier such as
            // isExistPublicAccount is polled until it turns true.
            if (v != null && !Boolean.FALSE.equals(v))
            {
                return v;
            }
        }
        // Thrown rather than returning null, so a missing broadcast or state fails the test at the
        // line that waited for it.
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseData> T next(String action)
    {
        // The unchecked cast is only checked where the caller uses T, so asking for the wrong data
        // type fails there with a ClassCastException.
        return (T) poll(() -> {
            for (Object[] g : got)
            {
                // Only the first matching entry is removed; with two identical broadcasts queued,
                // two calls to next are needed to consume both.
                if (g[0].equals(action) && got.remove(g))
                {
                    return g[1];
                }
            }
            return null;
        }, run);
    }

    private static String text(PublicAccountMsg m)
    {
        // Reads the digest of the first item only and throws if the message has no items.
        return m.getPubNoMsgItems().get(0).getDigest();
    }

    @Test
    public void j1FollowedAccountsSyncAtLoginAndSearch()
    {
        run.server.addAccount("bob", "bob123", "Bob", "funcid=" + FUNCID);
        // The add call returns an object whose follow records alice as a follower of pa.news, so
        // pa.news is part of her login sync while bob's pa.sky is not.
        run.server.publicAccounts.add("pa.news", "Company News", "daily news", null).follow("alice", "pa.news");
        run.server.publicAccounts.add("pa.sky", "Weather", "forecast", null).follow("bob", "pa.sky");
        login();
        // Polled because the cache is filled after the connect broadcast, by the sync that login
        // starts.
        assertEquals("Company News", poll(() -> PublicAccountCache.getIns().findPublicAccount("pa.news"), run).getName());
        assertTrue(poll(() -> PublicAccountDao.isExistPublicAccount("pa.news"), run)); // the cache is filled before the row is stored
        // Emptying the memory cache and rebuilding it from the database shows that the search
        // below works on stored rows.
        PublicAccountCache.getIns().clear();
        PublicAccountCache.getIns().reloadFromDataBase();
        // "daily" matches the description "daily news" of pa.news.
        assertEquals("pa.news", PublicAccountCache.getIns().searchPublicAccounts("daily").get(0).getAccount());
        // pa.sky belongs only to bob, so alice's stored accounts don't include it.
        assertTrue(PublicAccountCache.getIns().searchPublicAccounts("weather").isEmpty());

        run.proxy.logout(true); // bob on the same device: his own accounts only, synced from the start
        assertNotNull(run.await("com.huawei.espace.module.login_out_success", 10000));
        run.login("bob", "bob123");
        assertEquals("Weather", poll(() -> PublicAccountCache.getIns().findPublicAccount("pa.sky"), run).getName());
        // A count of exactly one shows that alice's pa.news did not carry over into bob's session.
        assertEquals(1, PublicAccountCache.getIns().getPublicAccounts().size());
    }

    @Test
    public void j2SearchFollowToggleAndSend()
    {
        // The fourth argument is the text that comes back as a received message once the account
        // is subscribed.
        run.server.publicAccounts.add("pa.hr", "HR", "human resources", "Welcome to HR");
        login();
        PublicAccountFunc f = PublicAccountFunc.getIns();
        // "human" matches the description "human resources"; since alice does not follow pa.hr,
        // the result goes to the stranger list.
        f.queryAccountList("human");
        assertTrue(this.<PublicData>next(CustomBroadcastConst.ACTION_GET_PUBLIC_NO_LIST).isRequestOk());
        assertEquals(1, PublicAccountCache.getIns().getStranger().size());

        f.subPublicAccount("pa.hr");
        // next does not require broadcasts in order, so the subscribe reply, the welcome message
        // and PUBLIC_SUCCESS may arrive in any sequence.
        PublicData sub = next(CustomBroadcastConst.ACTION_SUB_PUBLIC_NO);
        assertTrue(sub.isRequestOk());
        assertEquals("pa.hr", sub.getPublicAccount());
        assertEquals("Welcome to HR", text(this.<MessageSave>next(RECEIVE).message));
        assertEquals("pa.hr", this.<PublicData>next(PublicAccountFunc.PUBLIC_SUCCESS).getPublicAccount());
        assertTrue(PublicAccountCache.getIns().findPublicAccount("pa.hr").isSubscribe());

        // Push turned off for pa.hr is checked in three places: the reply data, the server's flag
        // for alice and the cached account.
        f.setPublicMsgNotify("pa.hr", false);
        assertFalse(this.<PublicData>next(CustomBroadcastConst.ACTION_SET_MESSAGE_POLICY).getIfPush());
        assertFalse(run.server.publicAccounts.push("alice", "pa.hr"));
        assertFalse(PublicAccountCache.getIns().findPublicAccount("pa.hr").isPush());

        PublicAccountMsg m = new PublicAccountMsg("pa.hr");
        // A single text item built from the message's own source and type.
        m.setPubNoMsgItems(Collections.singletonList(PublicAccountMsgItem.createMsgItemForText("hello", m.getSource(), m.getType())));
        f.sendPublicMsg(m);
        assertTrue(this.<PublicData>next(CustomBroadcastConst.ACTION_SEND_PUB_MESSAGE).isRequestOk());
        // The state is set on the same object that was passed in, so the test can read it after
        // the reply broadcast.
        assertEquals(PublicAccountMsg.SendState.SUCCESS, m.getSendState());
        // The server records each received message as "sender: text".
        assertEquals(Collections.singletonList("alice: hello"), run.server.publicAccounts.received("pa.hr"));
    }

    @Test
    public void j2RefusalsAreBroadcastAsFailures()
    {
        run.server.publicAccounts.add("pa.ops", "Ops", "operations", null);
        login();
        // pa.none was never added on the server, so the subscribe is refused with NO_QUERY_RESULT.
        PublicAccountFunc.getIns().subPublicAccount("pa.none");
        PublicData sub = next(CustomBroadcastConst.ACTION_SUB_PUBLIC_NO);
        assertFalse(sub.isRequestOk());
        assertEquals(ResponseCode.NO_QUERY_RESULT, sub.getRespCode());

        // The detail request succeeds for an account alice does not follow, and the cached copy is
        // marked as not subscribed.
        PublicAccountFunc.getIns().requestAccountDetail("pa.ops");
        assertTrue(this.<PublicData>next(CustomBroadcastConst.ACTION_SYNC_PUBLIC_NO_INFO).isRequestOk());
        assertFalse(PublicAccountCache.getIns().findPublicAccount("pa.ops").isSubscribe());

        PublicAccountMsg m = new PublicAccountMsg("pa.ops");
        m.setPubNoMsgItems(Collections.singletonList(PublicAccountMsgItem.createMsgItemForText("hi", m.getSource(), m.getType())));
        PublicAccountFunc.getIns().sendPublicMsg(m);
        // Sending to an unfollowed account is refused; the failure is reported both by the reply
        // broadcast and by the message's send state.
        assertFalse(this.<PublicData>next(CustomBroadcastConst.ACTION_SEND_PUB_MESSAGE).isRequestOk());
        assertEquals(PublicAccountMsg.SendState.FAIL, m.getSendState());
        // A refused subscribe leaves nothing in the cache.
        assertNull(PublicAccountCache.getIns().findPublicAccount("pa.none"));
    }

    @Test
    public void j3PushedMessageIsStoredAndBroadcast()
    {
        run.server.publicAccounts.add("pa.it", "IT", "it desk", null).follow("alice", "pa.it");
        login();
        // Published while alice is online, so it comes in as a live push.
        run.server.publicAccounts.publish("pa.it", "Maintenance tonight");
        MessageSave got = next(RECEIVE);
        assertEquals("pa.it", got.account);
        assertTrue(got.message.isServerMsg());
        // queryLast reads the newest stored message for the account, which shows the push was
        // written to the database as well as broadcast.
        assertEquals("Maintenance tonight", text(PublicAccountMsgDao.queryLast("pa.it")));
    }

    @Test
    public void j4ChatViewAndHistoryPages() throws Exception
    {
        run.server.publicAccounts.add("pa.fin", "Finance", "", null).follow("alice", "pa.fin");
        for (int i = 1; i <= 12; i++)
        {
            // Published before login, so all twelve are delivered when alice logs in.
            run.server.publicAccounts.publish("pa.fin", "m" + i); // offline: pushed at login
        }
        login();
        for (int i = 1; i <= 12; i++)
        {
            // Waiting for all twelve receive broadcasts before opening the chat means the first
            // load sees the full set.
            next(RECEIVE);
        }
        BlockingQueue<List<PublicAccountMsg>> shown = new LinkedBlockingQueue<>();
        PublicNoChatLogic chat = new PublicNoChatLogic("pa.fin");
        chat.addOnLoadingListener(new PublicNoChatLogic.OnLoadingListener()
        {
            public void onLoadFinish(List<PublicAccountMsg> messages) { shown.add(messages); }
            public void onLoadMore(List<PublicAccountMsg> messages) { shown.add(messages); }
            public void onAppend(PublicAccountMsg message) { }
            public void onUpdate(PublicAccountMsg message) { }
            public void onClear() { }
        });
        chat.loadFirstMessages();
        // shown::poll returns null until a listener fires, so poll waits on the main looper for
        // the page.
        List<PublicAccountMsg> first = poll(shown::poll, run);
        assertEquals(10, first.size());
        // The first load returns the newest ten in ascending order: of m1..m12 that is m3..m12, so
        // index 9 is m12.
        assertEquals("m12", text(first.get(9)));
        chat.loadBeforeMessages();
        // The older page holds the two remaining messages m1 and m2, so index 1 is m2.
        assertEquals("m2", text(poll(shown::poll, run).get(1)));
        // Ends the chat logic once the checks are done.
        chat.onDestroy();

        BlockingQueue<Object> pages = new LinkedBlockingQueue<>();
        PublicAccHistoryMsgLogic history = new PublicAccHistoryMsgLogic("pa.fin");
        history.setHistoryCallback(new PublicAccHistoryMsgLogic.HistoryCallback()
        {
            public void onQueryFail(PublicAccHistoryMsgLogic.FailReason reason) { pages.add(reason); }
            public void onQuerySuccess(List<PublicAccountMsg> historys) { pages.add(historys); }
        });
        history.queryHistoryMsg();
        // History pages are newest first, so the first page starts at m12.
        assertEquals("m12", text(((List<PublicAccountMsg>) poll(pages::poll, run)).get(0)));
        assertTrue(history.canQueryMore());
        history.queryHistoryMsg();
        // With twelve messages and a second page of two, the first page held ten; after this,
        // canQueryMore is false.
        assertEquals(2, ((List<?>) poll(pages::poll, run)).size());
        assertFalse(history.canQueryMore());
        history.queryHistoryMsg();
        // Querying past the end reports NO_MORE through onQueryFail instead of returning an empty
        // list.
        assertEquals(PublicAccHistoryMsgLogic.FailReason.NO_MORE, poll(pages::poll, run));
        history.clear();
    }
}
