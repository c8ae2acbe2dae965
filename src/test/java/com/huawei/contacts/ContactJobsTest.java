/*
 * Checks contact, presence and search jobs against the ImServer. Before each test the server gets
 * four accounts, a mutual friendship and one group, then the run logs in and waits through the
 * full contact sync. Tests act through the proxy, the managers or server pushes made with actAs,
 * and wait on broadcasts: until and contacts loop on contact-view updates, while data waits for
 * one response without checking its result, so failures can be asserted too.
 */
package com.huawei.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.contacts.search.GlobalSearchManager;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.data.MatchMobileResp;
import com.huawei.data.PresenceNotifyData;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.SearchEntity;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.ViewFriendHeadImageAck;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.msghandler.HeadPhotoUploadHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.im.SetStatusHandler;
import com.huawei.msghandler.maabusiness.FullSyncContactHandler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contacts, presence and search against the IM server stand-in, from login through the bound ServiceProxy. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest
{
    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        // The fifth argument gives the friend a mobile number that b7 matches; the friendship is
        // added in both directions, so each side's roster holds the other.
        run.server.addAccount("alice", "alice123", "Alice").addAccount("bob", "bob123", "Bob", "mobile=555")
            .addAccount("carol", "c", "Carol").addAccount("dave", "d", "Dave")
            .addFriend("alice", "bob", "Friends").addFriend("bob", "alice", "Friends")
            .addGroup("g1", "Project X", "bob", "alice");
        run.login("alice", "alice123");
        assertNotNull(run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
        run.await(CustomBroadcastConst.UPDATE_CONTACT_VIEW, 20000); // before the full sync
        // Only the second update is required, so every test begins after the full sync has filled
        // the contact cache.
        assertNotNull(run.await(CustomBroadcastConst.UPDATE_CONTACT_VIEW, 20000));
    }

    @After
    public void stop()
    {
        run.stop();
    }

    /** waits for the contact view update after which account is (or is not) among the friends */
    private PersonalContact contacts(String account, boolean present)
    {
        // The lookup runs before every wait; with present false the loop ends only on a null
        // lookup, so null is returned.
        until(() -> (ContactLogic.getIns().getContactByEspaceAccount(account) != null) == present);
        return ContactLogic.getIns().getContactByEspaceAccount(account);
    }

    /** waits for contact view updates until done holds */
    private void until(BooleanSupplier done)
    {
        // A condition already true returns at once; otherwise each miss needs a new view update
        // within 20 s, so a condition that never holds fails instead of hanging.
        while (!done.getAsBoolean())
        {
            assertNotNull("contact view not updated", run.await(CustomBroadcastConst.UPDATE_CONTACT_VIEW, 20000));
        }
    }

    /**
     * Unlike ServiceRun.data there is no result check, so a failed response can be asserted as
     * such.
     */
    private BaseResponseData data(String action)
    {
        Intent i = run.await(action, 20000);
        assertNotNull(action, i);
        return (BaseResponseData) i.getSerializableExtra("data");
    }

    @Test
    public void b1FullThenPartialSync()
    {
        PersonalContact bob = ContactLogic.getIns().getContactByEspaceAccount("bob");
        assertEquals("Bob", bob.getName());
        // The friend is also stored in the local contact table under the same contact id.
        assertEquals("bob", PersonalContactDaoImpl.getIns().getContactById(bob.getContactId()).getEspaceNumber());
        // A friend added on the server after login only reaches the app through a later partial
        // sync.
        run.server.addFriend("alice", "dave", "Work");
        assertEquals("Dave", contacts("dave", true).getName());
    }

    @Test
    public void b2AddFriend()
    {
        run.proxy.addFriend("carol", "Caz", "Friends", false, false);
        assertTrue(data("com.huawei.espace.service.addfriend").isResponseSuccess());
        assertEquals("Carol", contacts("carol", true).getName());
        // An unknown account yields a broadcast with an unsuccessful response.
        run.proxy.addFriend("nobody", "", "Friends", false, false);
        assertFalse(data("com.huawei.espace.service.addfriend").isResponseSuccess());
    }

    @Test
    public void b3AcceptOrRejectRequest()
    {
        // actAs sends the request as if the other account had made it, so the app receives a
        // friend invitation.
        run.server.actAs("carol", AddFriendHandler.getRequestData("carol", "alice", "Al", null, -1, false));
        assertEquals("carol", ((PresenceNotifyData) data("com.huawei.espace.action.friendinvite")).getFrom());
        run.proxy.addFriendReply("carol", "Carol", "Friends", true);
        assertTrue(data("com.huawei.espace.service.acceptFriendResp").isResponseSuccess());
        contacts("carol", true);
        run.server.actAs("dave", AddFriendHandler.getRequestData("dave", "alice", "Al", null, -1, false));
        run.proxy.addFriendReply("dave", "Dave", "Friends", false);
        assertTrue(data("com.huawei.espace.service.regjectFriendResp").isResponseSuccess());
        // actAs also returns the server's reply, so the roster is read straight from the server,
        // bypassing the app; a rejected requester must not appear.
        FullSyncAck roster = (FullSyncAck) run.server.actAs("alice", FullSyncContactHandler.getRequestData("alice", ""));
        assertTrue(roster.getUsers().stream().noneMatch(u -> "dave".equals(u.getAccount())));
    }

    @Test
    public void b4DeleteFriendFromOneTeamThenAll()
    {
        PersonalContact bob = ContactLogic.getIns().getContactByEspaceAccount("bob");
        String first = bob.getTeamId();
        // A second team for the same friend; getGroup on the contact then lists both teams.
        run.server.addFriend("alice", "bob", "Work");
        until(() -> ContactLogic.getIns().getGroup(bob).size() == 2);
        // Deleting with a team id removes only that team; deleting with null afterwards removes
        // the friend entirely.
        run.proxy.deleteFriend("bob", "Bob", first);
        assertTrue(data("com.huawei.espace.service.deletfriend").isResponseSuccess());
        until(() -> ContactLogic.getIns().getGroup(bob).size() == 1);
        assertEquals("Work", ContactLogic.getIns().getGroup(bob).get(0).getTeamName());
        run.proxy.deleteFriend("bob", "Bob", null);
        contacts("bob", false);
    }

    @Test
    public void b5FriendPushes()
    {
        run.proxy.addFriend("carol", "", "Friends", false, false);
        // The other side accepts the earlier request, which the app announces as addfriendok; the
        // deletion push afterwards is announced as removefriend.
        run.server.actAs("carol", AddFriendReplyHandler.getRequestData("carol", "alice", "", true, null));
        PresenceNotifyData ok = (PresenceNotifyData) data("com.huawei.espace.action.addfriendok");
        assertEquals("carol", ok.getFrom());
        run.server.actAs("bob", DeleteFriendHandler.getRequestData("bob", "alice", null, null));
        assertEquals("bob", ((PresenceNotifyData) data("com.huawei.espace.action.removefriend")).getFrom());
    }

    @Test
    public void b6UploadOwnAndViewFriendsPhoto()
    {
        run.proxy.sendUploadHeadPhotoRequest(new UploadHeadPhotoParam("alice", new byte[] {1, 2}));
        Intent set = run.await("com.huawei.espace.service.set_headphoto", 20000);
        // Read from the result extra directly, since the response data is not checked here.
        assertEquals(1, set.getIntExtra("result", 0));
        byte[] pic = {7, 8, 9};
        // Made a friend first; both friends then upload pictures that the view request reads back,
        // in request order.
        run.server.addFriend("alice", "carol", "Friends");
        run.server.actAs("bob", HeadPhotoUploadHandler.getRequestData(new UploadHeadPhotoParam("bob", pic)));
        run.server.actAs("carol", HeadPhotoUploadHandler.getRequestData(new UploadHeadPhotoParam("carol", new byte[] {5})));
        run.proxy.sendViewHeadPhotosRequest(Arrays.asList(new ViewHeadPhotoParam("bob", 60, 60, ""),
            new ViewHeadPhotoParam("carol", 60, 60, "")));
        ViewHeadPhotoResp view = (ViewHeadPhotoResp) data("com.huawei.espace.service.view_headphoto");
        ViewFriendHeadImageAck.Headpicture head = (ViewFriendHeadImageAck.Headpicture) view.getHeadPictures().get(0);
        assertEquals("bob", head.getJid());
        assertTrue(Arrays.equals(pic, head.getData()));
        head = (ViewFriendHeadImageAck.Headpicture) view.getHeadPictures().get(1);
        assertEquals("carol", head.getJid());
        assertTrue(Arrays.equals(new byte[] {5}, head.getData()));
    }

    @Test
    public void b7MatchMobileAndEditContact()
    {
        run.proxy.matchMobile(Arrays.asList("555", "999"));
        MatchMobileResp match = (MatchMobileResp) data("com.huawei.espace.service.matchmobile");
        // Only 555, the mobile given at setup, matches; the response lists the matched number.
        assertEquals(1, match.getList().size());
        assertEquals("555", match.getList().get(0).getNumber());
        PersonalContact bob = ContactLogic.getIns().getContactByEspaceAccount("bob");
        bob.setMobile("666");
        // The edit is checked in the contact table, not through a broadcast.
        ContactLogic.getIns().updateAllInfoContact(bob);
        assertEquals("666", PersonalContactDaoImpl.getIns().getContactById(bob.getContactId()).getMobile());
    }

    @Test
    public void c1SetStatusAndSignature()
    {
        run.proxy.setStatus(1);
        assertTrue(data("com.huawei.espace.service.setstatus").isResponseSuccess());
        run.proxy.setSignature("on leave");
        assertTrue(data("com.huawei.espace.service.setsignature").isResponseSuccess());
        FullSyncAck roster = (FullSyncAck) run.server.actAs("bob", FullSyncContactHandler.getRequestData("bob", ""));
        // The friend's roster has a single entry, the logged-in account, so index 0 carries the
        // new signature.
        assertEquals("on leave", roster.getUsers().get(0).getSignature());
    }

    @Test
    public void c2FriendPresence()
    {
        run.server.actAs("bob", SetStatusHandler.getRequestData("bob", 1));
        Intent i;
        do
        {
            // View updates without the status extra are skipped; the loop fails if 20 s pass
            // without another update.
            assertNotNull(i = run.await(CustomBroadcastConst.UPDATE_CONTACT_VIEW, 20000));
        }
        while (!i.hasExtra("update_status_eSpaceNumber"));
        assertEquals(Collections.singletonList("bob"), i.getStringArrayListExtra("update_status_eSpaceNumber"));
        assertEquals(1, StatusManager.getInstance().getStatus("bob"));
    }

    @Test
    public void c3SubscribeStrangerStatus()
    {
        // A stranger's status is subscribed through StatusManager rather than the proxy; it then
        // shows up after some view update.
        StatusManager.getInstance().subcribeStatus("carol");
        assertTrue(data(CustomBroadcastConst.ACTION_SUBCRIBE_STATUS).isResponseSuccess());
        until(() -> StatusManager.getInstance().getStatusByAccount("carol") != null);
    }

    @Test
    public void o1DirectorySearchAndStrangerLookup()
    {
        int id = StrangerManager.getIns().searchStrangerWithEspaceNumber("carol");
        SearchContactsResp r = (SearchContactsResp) data("com.huawei.espace.service.search");
        // The id returned by the search call is echoed as the response's baseId, which ties a
        // response to its request.
        assertEquals(id, r.getBaseId());
        assertEquals("Carol", r.getContacts().get(0).getName());
        run.proxy.searchContact("bo", false, 1, 10);
        r = (SearchContactsResp) data("com.huawei.espace.service.search");
        // Among the four accounts only one contains the text bo.
        assertEquals(1, r.getCount());
        assertEquals("bob", r.getContacts().get(0).getEspaceNumber());
    }

    @Test
    public void o2LocalGlobalSearch()
    {
        // Results are returned directly, with no broadcast to wait for.
        GlobalSearchManager m = new GlobalSearchManager(0);
        List<SearchEntity> hits = m.searchGlobalContact("bo");
        assertEquals(1, hits.size());
        assertEquals("bob", hits.get(0).getJid());
        // The lowercase query is expected to match the group named Project X, so matching ignores
        // case.
        assertEquals("g1", m.searchGlobalGroup("proj").get(0).getJid());
        assertTrue(m.searchGlobalGroup("zz").isEmpty());
        PublicAccount pa = new PublicAccount();
        pa.setAccount("news01");
        pa.setName("Daily News");
        // The public account goes into the cache directly and is then found by part of its name.
        PublicAccountCache.getIns().addPublicAccount(pa);
        assertEquals("news01", m.searchGlobalPublic("daily").get(0).getJid());
    }

    @Test
    public void b8DeletedFriendLeavesNoEmailLookup()
    {
        run.server.addAccount("erin", "e", "Erin", "email=erin@example.com").addFriend("alice", "erin", "Friends");
        // The Contacts object is taken before the new friend is synced; the test expects that same
        // object to gain and later drop the email lookup.
        Contacts friends = ContactCache.getIns().getFriends();
        assertEquals("erin", contacts("erin", true).getEspaceNumber());
        assertEquals("erin", friends.getContactByAccountEmail("erin@example.com").getEspaceNumber());
        run.proxy.deleteFriend("erin", "Erin", null);
        assertTrue(data("com.huawei.espace.service.deletfriend").isResponseSuccess());
        contacts("erin", false);
        assertNull(friends.getContactByAccountEmail("erin@example.com"));
    }
}
