/*
 * Checks call-log, voice-mail, call-forwarding, click-to-dial, location and country requests end
 * to end. Each request goes through run.proxy, and its reply is read with run.data under the
 * service action name. start logs alice in before every test, so each request runs on a live
 * session. run.server is seeded with call logs or voice mail where a test needs them. The local
 * recent-call test uses RecentCallContactDao alone.
 */
package com.huawei.msghandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.dao.impl.RecentCallContactDao;
import com.huawei.data.CTDResp;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.CallForwardingInfo;
import com.huawei.data.CtdData;
import com.huawei.data.CtdStatusEntity;
import com.huawei.data.GetCallLogListData;
import com.huawei.data.GetCountryResp;
import com.huawei.data.GetVoiceMailListResp;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.data.location.GetLocationResp;
import com.huawei.data.base.BaseResponseData;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Call log, voice mail, forwarding, click-to-dial, location and country through the bound ServiceProxy. */
@RunWith(RobolectricTestRunner.class)
public class MaaJobsTest
{
    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        // These accounts get no funcid, unlike the public-account and circle tests.
        run.server.addAccount("alice", "alice123", "Alice").addAccount("bob", "bob123", "Bob");
        run.login("alice", "alice123");
        // A login failure makes setup fail, so no test runs without a session.
        assertNotNull(run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
    }

    @After
    public void stop()
    {
        run.stop();
    }

    @Test
    public void f1CallLogGetAndDelete()
    {
        // Two logs for alice with different second arguments (1 and 3) and different numbers, so a
        // filtered query can tell them apart.
        run.server.addCallLog("alice", 1, "5551", 1000, 0).addCallLog("alice", 3, "5552", 2000, 30);
        // The third argument 3 returns only the record added with 3, number 5552, so the amount is
        // 1.
        run.proxy.getCallLog(0, 0, 3, 10, 1);
        GetCallLogListData got = run.data("com.huawei.espace.service.getCallLog");
        assertEquals(1, got.getRecordAmount());
        assertTrue(got.getCallLogList(), got.getCallLogList().contains("\"number\":\"5552\""));
        // The greedy regex keeps only the captured digits of the single logID in the list, so a
        // list holding "logID":"42" gives "42" as the id to delete.
        run.proxy.deletCallLog(0, got.getCallLogList().replaceAll(".*\"logID\":\"(\\d+)\".*", "$1"), "");
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.DelCallLog").isResponseSuccess());
        // Queried with 0 in the third position, only the remaining 5551 record is left.
        run.proxy.getCallLog(0, 0, 0, 10, 1);
        got = run.data("com.huawei.espace.service.getCallLog");
        assertEquals(1, got.getRecordAmount());
        assertTrue(got.getCallLogList().contains("5551"));
    }

    @Test
    public void f1LocalRecentCallsAreStored()
    {
        RecentCallContact c = new RecentCallContact();
        c.setCallNumber("5553");
        c.setKey("bob");
        c.setName("Bob");
        c.setCallType(RecentCallContactDao.CALL_MISS);
        c.setEndTime(5000);
        // addCallLog returns a positive value on insert; this test touches no server.
        assertTrue(RecentCallContactDao.addCallLog(c) > 0);
        // Looked up by the number of the same contact, giving back the row just stored.
        List<RecentCallContact> got = RecentCallContactDao.queryCallLogByNumber(c, true);
        assertEquals(1, got.size());
        assertEquals("Bob", got.get(0).getName());
    }

    @Test
    public void f2VoiceMailListForwardDelete()
    {
        // One voice mail for alice from bob with a duration of 12, read back below.
        run.server.addVoiceMail("alice", "bob", 1000, 12);
        run.proxy.getVoiceMailList("8000", "pw", "", 0, (short) 10);
        GetVoiceMailListResp list = run.data("com.huawei.espace.service.getVoiceMialList");
        assertEquals(1, list.getVoiceMessageList().size());
        GetVoiceMailListResp.VoiceMessage vm = list.getVoiceMessageList().get(0);
        assertEquals("bob", vm.getFrom());
        assertEquals(12, vm.getDuration());
        run.proxy.forwardVoiceMail("bob", vm.getId(), "8000", "pw");
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.forwardVoiceMail").isResponseSuccess());
        // The first delete succeeds.
        run.proxy.deletVoiceMail("8000", "pw", Arrays.asList(vm.getId()), false);
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.deletVoiceMail").isResponseSuccess());
        // Deleting the same id a second time fails because the mail is already gone.
        run.proxy.deletVoiceMail("8000", "pw", Arrays.asList(vm.getId()), false);
        assertFalse(run.<BaseResponseData>data("com.huawei.espace.service.deletVoiceMail").isResponseSuccess());
    }

    @Test
    public void f3CallForwardSetThenQuery()
    {
        CallForwardInfo set = new CallForwardInfo(null);
        // One policy with number 6001 and status 2; the query below must return both unchanged.
        set.addPolicy(new CallForwardInfo.Policy("6001", (short) 2, true));
        run.proxy.setCallforwardPolicy(set);
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.setcallforwardpolicy").isResponseSuccess());
        run.proxy.queryCallforwardPolicy();
        CallForwardInfo got = run.data("com.huawei.espace.service.querycallforwardpolicy");
        assertEquals("6001", got.getNumberList().get(0).getNumber());
        assertEquals(2, got.getNumberList().get(0).getStatus());

        // A forwarding route with two target numbers, checked in order after the round trip.
        CallForwardingInfo trans = new CallForwardingInfo(null);
        trans.setRouteType(0);
        trans.setCount(2);
        trans.setTargetNos(new String[] {"7001", "7002"});
        run.proxy.setTransPhone(trans);
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.settransphone").isResponseSuccess());
        run.proxy.queryTransPhone();
        CallForwardingInfo q = run.data("com.huawei.espace.service.querytransphone");
        assertEquals(0, q.getRouteType());
        assertEquals(2, q.getCount());
        assertEquals("7001", q.getTargetNos()[0]);
        assertEquals("7002", q.getTargetNos()[1]);
    }

    @Test
    public void f4ClickToDialAckAndState()
    {
        run.proxy.ctdCall(new CtdData("alice", "5001", "5002"));
        // The click-to-dial reply and a separate status broadcast are read in turn.
        CTDResp ack = run.data("com.huawei.espace.service.ctdcall");
        assertTrue(ack.isResponseSuccess());
        CtdStatusEntity st = run.data("com.huawei.espace.module.ctd.status");
        // The reply's description carries the call id that the status broadcast reports.
        assertEquals(ack.getDesc(), st.getCallId());
        // An empty second number is refused.
        run.proxy.ctdCall(new CtdData("alice", "5001", ""));
        assertFalse(run.<CTDResp>data("com.huawei.espace.service.ctdcall").isResponseSuccess());
    }

    @Test
    public void f5LocationAndCountry()
    {
        run.proxy.setLocation("Shenzhen");
        // Each set request is confirmed before its get, so the get reads the value just stored.
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.setlocation").isResponseSuccess());
        run.proxy.getLocation("alice");
        assertEquals("Shenzhen", run.<GetLocationResp>data("com.huawei.espace.service.getlocation").getDesc());
        run.proxy.setCountry("86");
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.setcountry").isResponseSuccess());
        run.proxy.getCountry();
        assertEquals("86", run.<GetCountryResp>data("com.huawei.espace.service.getcountry").getCountryCode());
    }
}
