/*
 * Checks fixed-group, discussion-group and temporary-group jobs against the ImServer. Before each
 * test the server gets three accounts and two groups, the logged-in account being in only the
 * first; tests log in, then act through the proxy, ConstGroupManager, a GroupChatSession or server
 * pushes made with actAs. Broadcasts are read with take, which rescans everything recorded, so an
 * expected broadcast sent earlier, or while waiting for another, is still found; synced and until
 * wait for the local group store to catch up.
 */
package com.huawei.contacts.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.conference.ConferenceFactory;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.data.ChatResp;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.Message;
import com.huawei.data.Messages;
import com.huawei.data.base.BaseResponseData;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.GroupChangeNotifyData;
import com.huawei.data.GroupMemberChangedNotifyData;
import com.huawei.data.ManageGroupResp;
import com.huawei.data.RequestJoinInGroupNotifyData;
import com.huawei.data.entity.InstantMessage;
import com.huawei.ecs.mip.msg.ManageGroup;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.ecs.mip.msg.SendTempGroupMsg;
import com.huawei.ecs.mip.msg.TempGroupMsgNotify;
import com.huawei.message.CustomTempGroupAdminMsgNotify;
import com.huawei.message.GroupChatSession;
import com.huawei.message.TempGroupDataConfCtrlMsgNotify;
import com.huawei.message.common.Participant;
import com.huawei.message.param.AdminDataConfCtrlMsgParam;
import com.huawei.message.param.AdminTotalMsgParam;
import com.huawei.message.param.HWUCMessageParam;
import com.huawei.module.um.MessageSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Temporary and fixed groups through the program against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest
{
    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        run.server.addAccount("alice", "alice123", "Alice").addAccount("bob", "bob123", "Bob")
                .addAccount("carol", "carol123", "Carol");
        // The third argument is the owner, as the owner checks in e5 and e6 show; the logged-in
        // account is not in the second group until a test adds it.
        run.server.addGroup("g1", "Team", "alice", "bob").addGroup("g2", "Bobs", "bob", "carol");
    }

    @After
    public void stop()
    {
        run.stop();
    }

    private void login()
    {
        run.login("alice", "alice123");
        // take marks this broadcast as used, so a later take for the same action gets a newer one.
        assertNotNull(run.take(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
        synced(); // sent before the full sync request
        // The second sync with groups is the full sync; its end means the groups are stored
        // locally.
        synced();
    }

    /** waits for the end of the next sync that brought groups: the full one after login, a partial one after a push */
    private void synced()
    {
        // Updates without isRefreshGroup true are taken and passed over; each take may wait ten
        // seconds before the assertion fails.
        for (Intent i = null; i == null || !i.getBooleanExtra("isRefreshGroup", false); )
        {
            i = run.take(CustomBroadcastConst.UPDATE_CONTACT_VIEW, 10000);
            assertNotNull("no group sync", i);
        }
    }

    /** waits until group id is (or is no longer) stored locally */
    private ConstGroup until(String id, boolean there)
    {
        // Polls up to 250 times with 20 ms waits, about five seconds, without failing; the caller
        // checks what is returned, null if the group is absent.
        for (int i = 0; i < 250 && (ConstGroupManager.ins().findConstGroupById(id) != null) != there; i++)
        {
            run.await(null, 20);
        }
        return ConstGroupManager.ins().findConstGroupById(id);
    }

    /** whether group id is in the fixed-group list */
    private static boolean listed(String id)
    {
        // Checks the list getShowGroups returns, which e7 expects to include a discussion group
        // only once it is fixed.
        return ConstGroupManager.ins().getShowGroups().stream().anyMatch(g -> id.equals(g.getGroupId()));
    }

    private List<String> members(String id)
    {
        List<String> ids = new ArrayList<String>();
        for (ConstGroupContact c : ConstGroupManager.ins().getGroupMembers(id))
        {
            ids.add(c.getEspaceNumber());
        }
        return ids;
    }

    private static Participant p(String account)
    {
        Participant p = new Participant();
        p.seteSpaceNumber(account);
        // Display names are the account in upper case.
        p.setName(account.toUpperCase());
        return p;
    }

    /**
     * Fills the fields shared by every temporary-group message: sender, group tg1, type and three
     * participants; jid and flag are set only on AdminMsgParam subclasses. Returning T keeps the
     * concrete type, so callers can go on setting its own fields.
     */
    private static <T extends com.huawei.message.param.Param> T param(T t, String jid, String flag)
    {
        t.setFrom("alice");
        t.setTo("tg1");
        t.setType("tempgroupadmin");
        t.setParticipants(Arrays.asList(p("alice"), p("bob"), p("carol")));
        if (t instanceof com.huawei.message.param.AdminMsgParam)
        {
            ((com.huawei.message.param.AdminMsgParam) t).setJid(jid);
            ((com.huawei.message.param.AdminMsgParam) t).setFlag(flag);
        }
        return t;
    }

    /**
     * Ten-second take; the broadcast's data extra is returned without checking its result, so
     * failures can be asserted.
     */
    private BaseResponseData take(String action)
    {
        Intent intent = run.take(action, 10000);
        assertNotNull(action, intent);
        return (BaseResponseData) intent.getSerializableExtra("data");
    }

    private Message received()
    {
        // Only the first message of the broadcast is checked.
        return ((Messages) take("com.huawei.espace.service.recvmessage")).getMsgList().get(0);
    }

    @Test
    public void e5GroupsAndMembers()
    {
        login();
        ConstGroup g = ConstGroupManager.ins().findConstGroupById("g1");
        assertEquals("Team", g.getName());
        assertEquals("alice", g.getOwner());
        // Members are read locally only after the query's broadcast has been taken.
        ConstGroupManager.ins().queryGroupMembersByGroupId("g1", g.getGroupType());
        take("com.huawei.espace.action.querymember");
        List<String> ids = new ArrayList<String>();
        for (ConstGroupContact c : ConstGroupManager.ins().getGroupMembers("g1"))
        {
            ids.add(c.getEspaceNumber());
        }
        assertTrue(ids.toString(), ids.contains("alice") && ids.contains("bob") && ids.size() == 2);
    }

    @Test
    public void e3e4SendAndReceiveGroupMessages() throws Exception
    {
        SendGroupMsg away = new SendGroupMsg();
        away.setTo("g1");
        away.setBody("while you were away");
        // Sent before login, so the message reaches the app later, as the first received message
        // after login.
        run.server.actAs("bob", away);
        login();
        Message offline = received();
        assertEquals("while you were away", offline.getBody());
        assertEquals(Message.IM_GROUPCHAT, offline.getType());
        // Sent from the app through MessageSender; the groupchat response carries the server's
        // message id.
        InstantMessage im = new MessageSender("g1", true).sendIm("hi team", false);
        ChatResp resp = (ChatResp) take("com.huawei.espace.action.groupchat");
        assertTrue(resp.isResponseSuccess());
        SendGroupMsg m = new SendGroupMsg();
        m.setTo("g1");
        m.setBody("hi alice");
        run.server.actAs("bob", m);
        Message in = received();
        assertEquals("hi alice", in.getBody());
        // For an incoming group message, from is the group id and jid is the sender.
        assertEquals("g1", in.getFrom());
        assertEquals(Message.IM_GROUPCHAT, in.getType());
        assertEquals("bob", in.getJid());
        // Polls up to 100 times 20 ms, about two seconds, for the stored message's status to reach
        // 0102 before the stored id is compared.
        for (int i = 0; i < 100 && !"0102".equals(InstantMessageDao.getImById(im.getId()).getStatus()); i++)
        {
            Thread.sleep(20);
        }
        assertEquals(resp.getMsgId(), InstantMessageDao.getImById(im.getId()).getMessageId());
        // A message to a group the server does not have fails, and the app also reports it as an
        // undelivered group message with the original body.
        ConstGroupManager.ins().sendGroupMessage("g9", "alice", "groupchat", "", "lost", 0, 0, "m9");
        assertFalse(take("com.huawei.espace.action.groupchat").isResponseSuccess());
        Message bounced = received();
        assertEquals(Message.IM_GROUPCHATUNDELIVER, bounced.getType());
        assertEquals("lost", bounced.getBody());
    }

    @Test
    public void e1TempGroupChatCreateSendAndReceive()
    {
        run.server.setServerType(ConferenceFactory.HWUC); // temporary groups are HUAWEI UC's
        login();
        GroupChatSession session = (GroupChatSession) run.proxy.getChatSessionManager().createChatSession("tg1");
        AdminTotalMsgParam create = param(new AdminTotalMsgParam(), "alice", "1");
        create.setGroupName("Lunch");
        create.setCompereName("Alice");
        create.setCompereESpaceNumber("alice");
        // Flag 1 with the group name and host; the server answers with a response and then a
        // notify carrying all three participants.
        session.create(create);
        assertTrue(take("com.huawei.espace.service.send_managetempgroup").isResponseSuccess());
        Intent made = run.take("com.huawei.espace.service.notify_managetempgroup", 10000);
        CustomTempGroupAdminMsgNotify n = (CustomTempGroupAdminMsgNotify) made.getSerializableExtra("data");
        assertEquals("Lunch", n.getGroupName());
        assertEquals("alice", n.getCompereAccount());
        assertEquals(3, n.getParticipants().size());
        HWUCMessageParam text = param(new HWUCMessageParam(), null, null);
        text.setType("tempgroupchat");
        text.setMessage("to the group");
        session.sendMessageAsync(text);
        assertTrue(take("com.huawei.espace.service.send_tempgroupchat").isResponseSuccess());
        // Two successful send responses are expected for the one message sent.
        assertTrue(take("com.huawei.espace.service.send_tempgroupchat").isResponseSuccess());
        for (String other : new String[] {"bob", "carol"})
        {
            // The other two members never log in, so the server keeps the message; kept returns
            // what each received.
            assertEquals("to the group", ((TempGroupMsgNotify) run.server.kept(other).get(0)).getBody());
        }
        SendTempGroupMsg m = new SendTempGroupMsg();
        m.setTo("tg1");
        m.setBody_jid("alice");
        m.setType("tempgroupchat");
        m.setBody("from bob");
        // An incoming temporary-group message: from is the group id tg1 and jid the sender.
        run.server.actAs("bob", m);
        Message in = received();
        assertEquals(Message.IM_TEMPGROUPCHAT, in.getType());
        assertEquals("tg1", in.getFrom());
        assertEquals("bob", in.getJid());
        assertEquals("from bob", in.getBody());
    }

    @Test
    public void e2TempGroupAudioAndDataConfControl()
    {
        run.server.setServerType(ConferenceFactory.HWUC); // temporary groups are HUAWEI UC's
        login();
        GroupChatSession session = (GroupChatSession) run.proxy.getChatSessionManager().createChatSession("tg1");
        AdminTotalMsgParam audio = param(new AdminTotalMsgParam(), "alice", "10");
        audio.setGroupid("tg1");
        audio.setCompereESpaceNumber("alice");
        // The audio request uses flag 10 and the group id; its notify again lists the three
        // participants.
        session.audioInit(audio);
        assertTrue(take("com.huawei.espace.service.send_managetempgroup").isResponseSuccess());
        CustomTempGroupAdminMsgNotify a = (CustomTempGroupAdminMsgNotify) run.take(
                "com.huawei.espace.service.notify_managetempgroup", 10000).getSerializableExtra("data");
        assertEquals(3, a.getParticipants().size());
        // Flag 0 here comes back as the notify's body_flag, and the conference fields are echoed
        // unchanged.
        AdminDataConfCtrlMsgParam ctrl = param(new AdminDataConfCtrlMsgParam(), "alice", "0");
        ctrl.setCommandType(2);
        ctrl.setPhoneNum("5550100");
        ctrl.setPinNum("4321");
        ctrl.setDataConfID("dc9");
        session.controlDataConf(ctrl);
        assertTrue(take("com.huawei.espace.service.send_managetempgroup").isResponseSuccess());
        TempGroupDataConfCtrlMsgNotify c = (TempGroupDataConfCtrlMsgNotify) run.take(
                "com.huawei.espace.service.notify_managetempgroup", 10000).getSerializableExtra("data");
        assertEquals(2, c.getCommandType());
        assertEquals("5550100", c.getPhoneNum());
        assertEquals("4321", c.getPinNum());
        assertEquals("dc9", c.getDataConfID());
        assertEquals("0", c.getBody_flag());
    }

    @Test
    public void e6JoinRequestAcceptedAndRejected()
    {
        login();
        // The server invites on behalf of the group owner, and the app receives a join request
        // naming group and owner.
        run.server.inviteToGroup("g2", "alice");
        RequestJoinInGroupNotifyData ask = (RequestJoinInGroupNotifyData) take("com.huawei.espace.action.requestjoingroup");
        assertEquals("g2", ask.getGroupId());
        assertEquals("bob", ask.getOwner());
        ConstGroupManager.ins().acceptJoinInGroup(ask.getOwner(), "Alice", "alice", ask.getGroupId());
        assertTrue(take("com.huawei.espace.action.acceptjoiningroup").isResponseSuccess());
        // Accepting stores the group locally, which until waits for.
        assertEquals("Bobs", until("g2", true).getName());
        // Removing the member first lets the same account be invited again.
        run.server.removeGroupMember("g2", "alice");
        run.server.inviteToGroup("g2", "alice");
        ask = (RequestJoinInGroupNotifyData) take("com.huawei.espace.action.requestjoingroup");
        ConstGroupManager.ins().rejectJoinInGroup(ask.getOwner(), "Alice", "alice", ask.getGroupId(), "Bobs");
        assertTrue(take("com.huawei.espace.action.rejectjoiningroup").isResponseSuccess());
        // The three member-change broadcasts were sent during the steps above; take rescans all
        // recorded broadcasts, so they come back in send order: add, kick, reject.
        for (String type : new String[] {"add", "kick", "reject"})
        {
            GroupMemberChangedNotifyData d = (GroupMemberChangedNotifyData) take("com.huawei.espace.action.memberadd");
            assertEquals(type, d.getType());
            assertEquals("alice", d.getContact().getEspaceNumber());
        }
    }

    @Test
    public void e7CreateModifyTransformDeleteDiscussionGroup()
    {
        login();
        run.proxy.createDiscussGroup(Arrays.asList(new PersonalContact("bob"), new PersonalContact("nobody")), "Trip");
        ManageGroupResp made = (ManageGroupResp) take(CustomBroadcastConst.ACTION_CREATE_GROUP);
        assertTrue(made.isResponseSuccess());
        // The unknown account is reported in the failed list while the group is still created.
        assertEquals("nobody", made.getFailedList());
        String id = made.getGroupId();
        ConstGroup g = ConstGroupManager.ins().findConstGroupById(id);
        assertEquals("Trip", g.getName());
        // A newly created discussion group has group type 1.
        assertEquals(1, g.getGroupType());
        // each step's push starts a partial sync: its end is awaited, so that it cannot store the group after the delete
        synced();
        assertEquals(1, ConstGroupManager.ins().findConstGroupById(id).getGroupType());
        // Not listed before it is fixed.
        assertFalse(listed(id));
        run.proxy.fixGroup(id, true);
        assertTrue(take(CustomBroadcastConst.ACTION_FIX_GROUP).isResponseSuccess());
        // Renaming the local object and sending it through manageGroup modifies the group on the
        // server.
        g.setName("Road trip");
        run.proxy.manageGroup(g);
        assertTrue(take(CustomBroadcastConst.ACTION_MODIFY_GROUP).isResponseSuccess());
        synced();
        g = ConstGroupManager.ins().findConstGroupById(id);
        // One assert for name, type and fixed flag after the partial sync: Road trip, 1, 1.
        assertEquals("Road trip 1 1", g.getName() + " " + g.getGroupType() + " " + g.getDiscussionFixed());
        assertTrue(listed(id));
        run.proxy.transformGroup(id, 0);
        assertTrue(take(CustomBroadcastConst.ACTION_TRANSFORM_GROUP).isResponseSuccess());
        synced();
        // Type 0 is checked in the group table rather than through the manager.
        assertEquals(0, new com.huawei.dao.impl.ConstGroupDaoImpl().getGroupByGroupId(id).getGroupType());
        run.proxy.deletGroup(id, 0);
        assertTrue(take(CustomBroadcastConst.ACTION_MODIFY_GROUP).isResponseSuccess());
        // The group row is gone as soon as the response arrives, since this check runs right after
        // it.
        assertEquals(null, new com.huawei.dao.impl.ConstGroupDaoImpl().getGroupByGroupId(id));
        run.proxy.deletGroup(id, 0);
        // A second delete of the same id gives an unsuccessful response.
        assertFalse(take(CustomBroadcastConst.ACTION_MODIFY_GROUP).isResponseSuccess());
    }

    @Test
    public void e8InviteKickLeaveAndMemberPushes()
    {
        login();
        ConstGroup g = ConstGroupManager.ins().findConstGroupById("g1");
        ConstGroupManager.ins().queryGroupMembersByGroupId("g1", g.getGroupType());
        take("com.huawei.espace.action.querymember");
        // Inviting to a fixed group yields a response and a memberadd broadcast of type add.
        run.proxy.inviteToGroup(g, Arrays.asList(new PersonalContact("carol")));
        assertTrue(take(CustomBroadcastConst.ACTION_INVITETO_JOIN_GROUP).isResponseSuccess());
        GroupMemberChangedNotifyData add = (GroupMemberChangedNotifyData) take("com.huawei.espace.action.memberadd");
        assertEquals("add", add.getType());
        assertEquals("carol", add.getContact().getEspaceNumber());
        assertTrue(members("g1").contains("carol"));
        // A kick is answered on the leave-group action, followed by a memberadd broadcast of type
        // kick naming the group.
        run.proxy.kickFromGroup("g1", 0, new PersonalContact("carol"));
        assertTrue(take(CustomBroadcastConst.ACTION_LEAVE_GROUP).isResponseSuccess());
        GroupMemberChangedNotifyData kick = (GroupMemberChangedNotifyData) take("com.huawei.espace.action.memberadd");
        assertEquals("kick", kick.getType());
        assertEquals("Team", kick.getName());
        assertFalse(members("g1").contains("carol"));
        run.server.addGroupMember("g2", "alice");
        // Waits for the sync that brings the group just joined on the server before leaving it.
        synced();
        run.proxy.leaveGroup("g2", 0);
        assertTrue(take(CustomBroadcastConst.ACTION_LEAVE_GROUP).isResponseSuccess());
        // Leaving removes the group from the local store.
        assertEquals(null, until("g2", false));
        run.proxy.kickFromGroup("g1", 0, new PersonalContact("carol"));
        // The member was already removed, so a second kick fails.
        assertFalse(take(CustomBroadcastConst.ACTION_LEAVE_GROUP).isResponseSuccess());
    }

    @Test
    public void e9GroupFlagsAndGroupChangedPush()
    {
        login();
        run.proxy.recevieGroupMsg("g1", 0, false);
        assertTrue(take(CustomBroadcastConst.ACTION_RECEIVE_GROUP_MSG).isResponseSuccess());
        // The stored receive flag becomes 1 after the request.
        assertEquals("1", ConstGroupManager.ins().findConstGroupById("g1").getRecvmsg());
        run.proxy.fixGroup("g1", true);
        assertTrue(take(CustomBroadcastConst.ACTION_FIX_GROUP).isResponseSuccess());
        assertEquals(1, ConstGroupManager.ins().findConstGroupById("g1").getDiscussionFixed());
        run.server.addGroupMember("g2", "alice");
        synced();
        // A partial sync brought by another group's change must keep the fixed flag set earlier on
        // this group.
        assertEquals(1, ConstGroupManager.ins().findConstGroupById("g1").getDiscussionFixed());
        ManageGroup m = new ManageGroup();
        m.setOpt((short) 1);
        m.setGroupId("g2");
        m.setName("Bobs renamed");
        // The owner renames the group; the app gets a group-change notify naming group and
        // operator.
        run.server.actAs("bob", m);
        GroupChangeNotifyData changed = (GroupChangeNotifyData) take("com.huawei.espace.service.groupchange");
        assertEquals("g2", changed.getGroupId());
        assertEquals("bob", changed.getOpUser());
        // Waits up to 250 times 20 ms for the rename; each until call returns at once while the
        // group is stored.
        for (int i = 0; i < 250 && !"Bobs renamed".equals(until("g2", true).getName()); i++)
        {
            run.await(null, 20);
        }
        assertEquals("Bobs renamed", until("g2", true).getName());
        run.server.removeGroup("g2");
        // Removing the group on the server reaches the app as a groupremove broadcast.
        assertEquals("g2", ((GroupChangeNotifyData) take("com.huawei.espace.action.groupremove")).getGroupId());
    }
}
