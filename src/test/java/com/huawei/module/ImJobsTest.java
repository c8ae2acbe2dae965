/*
 * Exercises instant messaging end to end: ServiceRun starts the service against a server holding
 * accounts alice and bob as friends, the test logs in as alice, and bob's side is driven with
 * server.actAs. Requests go through run.proxy or MessageSender. Each answer comes back as a
 * broadcast that take pulls by action and casts to its BaseResponseData subclass. Local storage is
 * checked through the DAO classes, and sensitive-word filtering through Commons once the word list
 * has been fetched at login.
 */
package com.huawei.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.CommonVariables;
import com.huawei.common.Commons;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.dao.impl.DraftDao;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.dao.impl.RecentChatContactDao;
import com.huawei.data.ChatResp;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.data.RoamingMessageResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.entity.RecentChatContact;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.module.um.MessageSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

/** Instant messages through the program against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest
{
    /**
     * Built fresh per test. A test may set up run.server, such as sensitive words or a message
     * from bob, before login so the login picks it up.
     */
    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        run.server.addAccount("alice", "alice123", "Alice").addAccount("bob", "bob123", "Bob");
        run.server.addFriend("alice", "bob", "Friends");
    }

    @After
    public void stop()
    {
        run.stop();
    }

    private void login()
    {
        run.login("alice", "alice123");
        // A null result means no connect broadcast within 20 s and fails the login.
        assertNotNull(run.take(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
    }

    private BaseResponseData take(String action)
    {
        Intent intent = run.take(action, 10000);
        assertNotNull(action, intent);
        // Every answer carries its payload in the "data" extra. A missing broadcast fails with the
        // action name as the message.
        return (BaseResponseData) intent.getSerializableExtra("data");
    }

    private Message received()
    {
        // Only the first message in the batch is read, so each call expects one new message per
        // broadcast.
        return ((Messages) take("com.huawei.espace.service.recvmessage")).getMsgList().get(0);
    }

    private void bobSays(String body)
    {
        ChatMessage m = new ChatMessage();
        m.setTo("alice");
        m.setBody(body);
        // The message is sent under bob's account, so alice gets it live if logged in, or as an
        // offline message at her next login.
        run.server.actAs("bob", m);
    }

    private String send(String body, String to)
    {
        // The returned id is the server's id from the send acknowledgement; tests later delete
        // messages by it.
        run.proxy.sendMessage(body, to, "chat", 0, body);
        return ((ChatResp) take("com.huawei.espace.service.sendmessage")).getMsgId();
    }

    private String msgLog()
    {
        run.proxy.getMsgLog(0, 0, 0, 10, 1, "bob", 0);
        // The answer's description reports the number of logged messages with bob, e.g. "3
        // messages". These action strings must match the broadcast names exactly as spelled.
        return take("com.huawie.espace.service.getmsglog").getDesc();
    }

    @Test
    public void d1SendImIsAckedAndStored() throws Exception
    {
        login();
        final boolean[] ok = new boolean[1];
        // onSuccess only sets a flag. It is a one-element array so the anonymous subclass can
        // write to it.
        InstantMessage im = new MessageSender("bob", false)
        {
            @Override
            protected void onSuccess()
            {
                ok[0] = true;
            }
        }.sendIm("hello bob", false);
        ChatResp resp = (ChatResp) take("com.huawei.espace.service.sendmessage");
        // onSuccess may run after the broadcast has arrived, so this polls up to 2 s (100 × 20
        // ms).
        for (int i = 0; i < 100 && !ok[0]; i++)
        {
            Thread.sleep(20);
        }
        assertTrue(ok[0]);
        InstantMessage row = InstantMessageDao.getImById(im.getId());
        // Once acknowledged, the stored row has status "0102" and holds the server's message id.
        assertEquals("0102", row.getStatus());
        assertEquals(resp.getMsgId(), row.getMessageId());
        assertEquals("hello bob", row.getContent());
    }

    @Test
    public void d2ReceiveOfflineOnlineAndUndelivered()
    {
        // Sent before alice logs in, so she receives it as an offline message marked as a
        // notification.
        bobSays("while you were away");
        login();
        Message offline = received();
        assertEquals("while you were away", offline.getBody());
        assertEquals("bob", offline.getFrom());
        assertTrue(offline.isNotify());
        bobSays("hi now");
        Message online = received();
        assertEquals("hi now", online.getBody());
        assertEquals(Message.IM_CHAT, online.getType());
        assertNotNull(online.getDateTime());
        // A send to an account that does not exist comes back as a received message of type
        // IM_UNDELIVER, holding the original body and the server's reason.
        send("lost", "nobody");
        Message bounced = received();
        assertEquals(Message.IM_UNDELIVER, bounced.getType());
        assertEquals("lost", bounced.getBody());
        assertEquals("no such account", bounced.getReason());
    }

    @Test
    public void d3ServerMessageLogGetMarkReadDelete()
    {
        login();
        String first = send("one", "bob");
        send("two", "bob");
        bobSays("three");
        // Two messages sent by alice plus one from bob.
        assertEquals("3 messages", msgLog());
        run.proxy.markRead(0, "bob", null, 0);
        BaseResponseData read = take("com.huawie.espace.service.markmsgread");
        assertTrue(read.isResponseSuccess());
        // Only bob's "three" was unread, so exactly one message is marked.
        assertEquals("1 marked read", read.getDesc());
        run.proxy.delMsgLog(0, (short) 0, first, "bob");
        assertTrue(take("com.huawie.espace.service.delmsglog").isResponseSuccess());
        assertEquals("2 messages", msgLog());
        // The same id is deleted again and now fails, since the message is already gone.
        run.proxy.delMsgLog(0, (short) 0, first, "bob");
        assertFalse(take("com.huawie.espace.service.delmsglog").isResponseSuccess());
    }

    private List<ChatMessageNotify> roaming()
    {
        return ((RoamingMessageResp) take(CustomBroadcastConst.ACTION_QUERY_ROAMING_MESSAGE)).getList();
    }

    @Test
    public void d4RoamingMessagesAndChatRecords()
    {
        login();
        String first = send("one", "bob");
        send("two", "bob");
        // Roaming messages come back oldest first, in the order they were sent.
        run.proxy.getRoamingMessage(0, "", "0", 20);
        List<ChatMessageNotify> roamed = roaming();
        assertEquals(2, roamed.size());
        assertEquals("one", roamed.get(0).getBody());
        assertEquals("two", roamed.get(1).getBody());
        // The chat record has one entry per contact, holding the latest message, "two".
        run.proxy.getRoamingChatRecord(0);
        List<ChatMessageNotify> chats = roaming();
        assertEquals(1, chats.size());
        assertEquals("bob", chats.get(0).getTo());
        assertEquals("two", chats.get(0).getBody());
        // Deleting a roaming message also drops it from the server log, so the count falls to 1.
        // Deleting the chat record below removes the rest.
        run.proxy.deleteRoamingMessage(0, "", (short) 0, Arrays.asList(first));
        assertTrue(take(CustomBroadcastConst.ACTION_DELETE_ROAMING_MESSAGE).isResponseSuccess());
        assertEquals("1 messages", msgLog());
        run.proxy.deleteRoamingChatRecord("bob", 0, 0);
        assertTrue(take(CustomBroadcastConst.ACTION_DELETE_ROAMING_MESSAGE).isResponseSuccess());
        assertEquals("0 messages", msgLog());
        run.proxy.deleteRoamingMessage(0, "", (short) 0, Arrays.asList(first));
        assertFalse(take(CustomBroadcastConst.ACTION_DELETE_ROAMING_MESSAGE).isResponseSuccess());
    }

    @Test
    public void d5LocalHistoryUnreadDraftsAndRecentChats()
    {
        login();
        InstantMessage in = new InstantMessage();
        in.setFromId("bob");
        in.setToId("alice");
        in.setContent("unread one");
        // This status makes the row count as unread, as the two counts below show.
        in.setStatus("0202");
        in.setMessageId("7");
        in.setMsgType(1);
        in.setTimestamp(new Timestamp(1000));
        InstantMessageDao.insert(in, false);
        assertEquals(1, InstantMessageDao.getUnreadCount());
        assertEquals(1, InstantMessageDao.getUnReadMsgCount("bob", 1));
        assertEquals("unread one", InstantMessageDao.queryRecord("bob", 10, 1, -1).get(0).getContent());
        // Marks bob's unread messages read, bringing the overall unread count to 0.
        InstantMessageDao.transUnReadMsgs2Read("bob", null, 1);
        assertEquals(0, InstantMessageDao.getUnreadCount());

        InstantMessageDao.addDraft("half a thought", "bob", new Timestamp(2000), Message.DRAFT, 1);
        assertEquals("half a thought", InstantMessageDao.queryDraft("bob", Message.DRAFT, 1).getContent());
        InstantMessageDao.deleteDraft("bob", Message.DRAFT, 1);
        assertEquals(null, InstantMessageDao.queryDraft("bob", Message.DRAFT, 1));
        // DraftDao keeps a draft per account apart from the draft rows in the message table.
        DraftDao.save("bob", "later");
        assertEquals("later", DraftDao.find("bob").getContent());

        RecentChatContact chat = new RecentChatContact();
        chat.setContactAccount("bob", false);
        chat.setNickname("Bob", false);
        chat.setEndTime(3000);
        chat.setType(1);
        RecentChatContactDao.replace(chat);
        chat.setEndTime(4000);
        // Replacing with a later end time overwrites the same contact instead of adding a second
        // row, so one row remains with end time 4000.
        RecentChatContactDao.replace(chat);
        assertEquals(1, RecentChatContactDao.query().size());
        assertEquals("Bob", RecentChatContactDao.getContact("bob", 1).getNickname());
        assertEquals(4000, RecentChatContactDao.query().get(0).getEndTime().getTime());
    }

    @Test
    public void d6SensitiveWordsAreFetchedAndFiltered()
    {
        run.server.setSensitiveWords("secret", "Plan");
        login();
        assertTrue(take(CustomBroadcastConst.ACTION_GET_SENSITIVE_RESPONSE).isResponseSuccess());
        assertEquals(1, CommonVariables.getIns().getSensitive());
        // Matching ignores case, so "Plan" masks "plan". Each matched letter becomes '*', keeping
        // the length. "plain" has no match at all.
        assertEquals("the ****** **** is on", Commons.sensitiveFilter("the secret plan is on"));
        InstantMessage im = new MessageSender("bob", false).sendIm("a Secret", false);
        // sendIm filters the text before it is stored in the returned message.
        assertEquals("a ******", im.getContent());
        assertTrue(Commons.containSensitiveWords("PLAN b"));
        assertFalse(Commons.containSensitiveWords("plain"));
    }

    @Test
    public void d6FilteredMessageWithDottedCapitalIKeepsItsLetters()
    {
        run.server.setSensitiveWords("secret", "plan");
        login();
        assertTrue(take(CustomBroadcastConst.ACTION_GET_SENSITIVE_RESPONSE).isResponseSuccess());
        // String.toLowerCase turns U+0130 into two chars outside a Turkish locale. The mask must
        // still line up with the original text, so only "secret" is replaced and "İzmir" is kept
        // whole.
        InstantMessage im = new MessageSender("bob", false).sendIm("\u0130zmir secret", false);
        assertEquals("\u0130zmir ******", im.getContent());
    }

    @Test
    public void d6CommaSeparatedSensitiveWordsStillFilterAfterReload()
    {
        run.server.setSensitiveWords("secret,plan");
        login();
        assertTrue(take(CustomBroadcastConst.ACTION_GET_SENSITIVE_RESPONSE).isResponseSuccess());
        // the settings are loaded again, as at the service's next start
        CommonVariables.getIns().resetDate();
        // Both words are masked, so the single comma-separated entry still splits into two words
        // after the reload.
        assertEquals("the ****** **** is on", Commons.sensitiveFilter("the secret plan is on"));
    }
}
