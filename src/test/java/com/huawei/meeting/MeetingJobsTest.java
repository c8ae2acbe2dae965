/*
 * Exercises conference and meeting work: UC and UC-one conferences driven by SIP INFO bodies fed
 * into the call engine after a real login, data-conference joins through ConferenceManager and
 * ConferenceData, meetings that are joined, locked and ended, and a conference-info query answered
 * by a local HTTP portal. Dynamic-proxy recorders capture callbacks into calls and args, which
 * stay index-aligned. Tests wait on the number of calls because the engines call back on their own
 * threads. Heartbeat threads are found by name to check that leaving stops them and that joining
 * again starts no second one.
 */
package com.huawei.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.conference.ConfCallbackInterface;
import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceData;
import com.huawei.conference.ConferenceFactory;
import com.huawei.conference.HWUCConferenceProcess;
import com.huawei.conference.IpConferenceDataNotification;
import com.huawei.conference.JoinDataConfData;
import com.huawei.conference.messages.PresenterMsg;
import com.huawei.conference.messages.UserJoinMsg;
import com.huawei.conference2.ConferenceManager;
import com.huawei.http.HttpManager;
import com.huawei.http.common.HttpType;
import com.huawei.http.data.HttpRequestParam;
import com.huawei.meeting.data.ConfDetailInfo;
import com.huawei.meeting.message.CommonMemberInfoMsg;
import com.huawei.meeting.message.NewConfMsg;
import com.huawei.module.SDKConfigParam;
import com.huawei.service.EspaceService;
import com.huawei.stubs.shadows.ShadowUniSwitch;
import com.huawei.utils.ServiceFeature;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Conferences and meetings, started from a logged-in EspaceService. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest
{
    /**
     * Component id under which the SIP INFO callbacks are delivered; the UC create request's reply
     * names it too.
     */
    private static final String CONF_COMPONENT = "{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}";

    private ServiceRun run;

    /** every callback as "name[args]", and its arguments */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * args is index-aligned with calls. Both lists are copy-on-write because engine threads append
     * while the test reads them.
     */
    private final List<Object[]> args = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
    }

    @After
    public void stop()
    {
        run.stop();
    }

    /** the calls once there are n of them (the engines call back on their own threads) */
    private List<String> calls(int n) throws InterruptedException
    {
        // Waits at most 10 s and returns the live list either way, so a shortfall fails in the
        // caller's assertion and shows what did arrive.
        for (long end = System.currentTimeMillis() + 10000; calls.size() < n && System.currentTimeMillis() < end; )
        {
            Thread.sleep(20);
        }
        return calls;
    }

    private void login(String serverType)
    {
        // alice's voip number 8001, domain uc.test and conference code 7000 match the to and from
        // addresses that serverInfo writes.
        run.server.setServerType(serverType).addAccount("alice", "alice123", "Alice", "voipunm=8001",
            "serverdomain=uc.test", "confcode=7000");
        run.login("alice", "alice123");
        assertNotNull(run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
        // the contacts load comes after the login-success steps
        assertNotNull(run.await(CustomBroadcastConst.UPDATE_CONTACT_VIEW, 20000));
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type)
    {
        // Logs each call as its name plus its arguments in brackets when every argument is a
        // number, string or boolean. When any argument is an object it logs the bare name, e.g.
        // onMemberEnter, and keeps the raw arguments in args. Methods returning boolean or int get
        // false or 0, because null could not unbox; all others return null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            boolean plain = a == null || Arrays.stream(a).allMatch(x -> x instanceof Number || x instanceof String || x instanceof Boolean);
            calls.add(m.getName() + (a == null ? "[]" : plain ? Arrays.toString(a) : ""));
            args.add(a);
            return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
        });
    }

    /** the conference server's SIP INFO as the UniSwitch engine hands it over */
    private static void serverInfo(String body)
    {
        // The same component and code 4146 are used for every INFO. Only the Huawei-TAS body
        // changes between calls.
        EspaceService.getCallManager().getUs().executeCallback(CONF_COMPONENT, 4146,
            "<sip>\r\n<from>sip:7000@uc.test</from>\r\n<to>sip:8001@uc.test</to>\r\n"
                + "<body type=\"application/Huawei-TAS\">" + body + "</body>\r\n</sip>\r\n");
    }

    @Test
    public void i1UcDataConferenceOverSipInfo()
    {
        login(ConferenceFactory.HWUC);
        ConferenceBase conf = ConferenceFactory.getConferenceBase(CommonVariables.getIns().getServerType());
        assertTrue(conf instanceof HWUCConferenceProcess);
        conf.setConfCallback(recorder(ConfCallbackInterface.class));
        // startDataConference returns the engine's reply to the create request, which must name
        // the conference component.
        assertEquals("the create request reaches the engine", "<result>0</result><comid>" + CONF_COMPONENT
            + "</comid><funid>151</funid>", conf.startDataConference("8002"));

        // The call-id 1-5501 must surface as 5501 in the success callback, together with its
        // server, token and portal. The second INFO, naming 5501, must end the conference, and no
        // other callback may occur.
        serverInfo("service-type=3\r\ncmd-type=216\r\ncall-id=1-5501\r\ncwms-ip=conf.uc.test\r\ntoken=k1\r\n"
            + "portal-url=portal.uc.test\r\n");
        serverInfo("service-type=3\r\ncmd-type=242\r\ncall-id=5501\r\n");
        assertEquals(Arrays.asList("onCreateDataConferenceSucced[5501, conf.uc.test, k1, portal.uc.test]",
            "onConferenceStop[true]"), calls);
    }

    @Test
    public void i1UcOneAudioConferenceOfOwnAccountIsCreated()
    {
        login(ConferenceFactory.UCONE);
        ConferenceBase conf = ConferenceFactory.getConferenceBase(CommonVariables.getIns().getServerType());
        conf.setConfCallback(recorder(ConfCallbackInterface.class));
        // Both INFOs share call-id 77. The first, naming alice's own 8001, must create the audio
        // conference and report her joining; the second only adds 8002.
        serverInfo("service-type=1\r\ncmd-type=221\r\ncall-id=77\r\nattendee-eid=8001\r\n");
        serverInfo("service-type=1\r\ncmd-type=221\r\ncall-id=77\r\nattendee-eid=8002\r\n");
        assertEquals(Arrays.asList("onCreateAudioSucceed[77]", "onMemberJoinAudioConfSucced[8001]",
            "onMemberJoinAudioConfSucced[8002]"), calls);
    }

    @Test
    public void i1UcOneAudioConferenceStartedAgainCallsTheSameNumber()
    {
        login(ConferenceFactory.UCONE);
        ConferenceBase conf = ConferenceFactory.getConferenceBase(CommonVariables.getIns().getServerType());
        // The shadow engine keeps every command sent. Starting twice for 8002 must leave the same
        // last command.
        List<String> sent = ((ShadowUniSwitch) Shadow.extract(EspaceService.getCallManager().getUs())).commands;
        conf.startAudioConference("8002");
        String first = sent.get(sent.size() - 1);
        conf.startAudioConference("8002");
        assertEquals(first, sent.get(sent.size() - 1));
    }

    @Test
    public void i1UcOneDataConferenceInvitationCarriesItsKey()
    {
        login(ConferenceFactory.UCONE);
        ConferenceFactory.getConferenceBase(CommonVariables.getIns().getServerType()).setConfCallback(recorder(ConfCallbackInterface.class));
        serverInfo("service-type=3\r\ncmd-type=200\r\ncall-id=5501\r\ncwms-ip=conf.uc.test\r\ntoken=4321\r\n");
        // The key is the token behind a fixed prefix, so 4321 becomes 900004321. The join-data
        // argument is not plain, so its call is logged by bare name and found with indexOf.
        assertEquals("900004321", ((JoinDataConfData) args.get(calls.indexOf("setJoinDataConfData"))[0]).getConfKey());
    }

    @Test
    public void i2JoinDataConferenceAndSetPresenter() throws Exception
    {
        ConferenceManager manager = new ConferenceManager(ConferenceFactory.HWUC, 0);
        manager.initializeDataConference(recorder(IpConferenceDataNotification.class));
        // Calls 0 to 2 are the self-join, the member join and the presenter change. The presenter
        // must carry the node of the joined user.
        manager.joinDataConference(0, "5501", "Alice", "1001", "conf.uc.test", "k1", "cnwc", "", "portal.uc.test");
        manager.setPrsedent("1", "Alice");
        assertEquals("onSelfJoinDataConfSucceed[]", calls(3).get(0));
        UserJoinMsg joined = (UserJoinMsg) args.get(1)[0];
        assertEquals("Alice", joined.getUsername());
        assertEquals("1001", joined.getUserID());
        PresenterMsg presenter = (PresenterMsg) args.get(2)[0];
        assertEquals(joined.getUserNodeID(), presenter.getUserNodeID());
        // After uninitialising, the heartbeat thread must stop within 5 s. A second init and join
        // must then work again, with its self-join as the fourth call.
        manager.unIntializeDataConference();
        for (long end = System.currentTimeMillis() + 5000; heartbeats() && System.currentTimeMillis() < end; )
        {
            Thread.sleep(20);
        }
        assertTrue("no heartbeat after leaving", !heartbeats());
        manager.initializeDataConference(recorder(IpConferenceDataNotification.class));
        manager.joinDataConference(0, "5502", "Alice", "1001", "conf.uc.test", "k2", "cnwc", "", "portal.uc.test");
        assertEquals("onSelfJoinDataConfSucceed[]", calls(4).get(3));
        manager.unIntializeDataConference();
    }

    @Test
    public void i2RegisteredListenerHearsTheJoin() throws Exception
    {
        ConferenceData conf = new ConferenceData(ConferenceFactory.getConferenceBase(ConferenceFactory.HWUC));
        // A listener registered on ConferenceData before the join must hear both the self-join and
        // the member join.
        conf.registerNofitication(recorder(IpConferenceDataNotification.class));
        conf.joinConf(0, "5503", "Alice", "1001", "conf.uc.test", "k3", "cnwc", "", "portal.uc.test");
        assertEquals(Arrays.asList("onSelfJoinDataConfSucceed[]", "onMemberJoinDataConfSucced"), calls(2));
        conf.clear();
    }

    private static boolean heartbeats()
    {
        // True while any live thread bears the heartbeat thread's name.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("ConferenceHeartBeat"));
    }

    @Test
    public void i3MeetingJoinLockTerminate() throws Exception
    {
        Conference conf = new Conference(recorder(ConferenceDataNotification.class));
        NewConfMsg msg = new NewConfMsg();
        msg.setConfID("8801");
        msg.setUserID("u1001");
        msg.setUserName("Alice");
        msg.setComponentFlag(3);
        // Flag 3 loads components 1 and 2, after the join answer and the member entry. The user id
        // u1001 must come back as the number 1001.
        conf.joinConf(msg);
        assertEquals(Arrays.asList("onJoinConfResponse[0]", "onMemberEnter", "onComponentLoaded[1]", "onComponentLoaded[2]"),
            calls(4));
        assertEquals("Alice", ((CommonMemberInfoMsg) args.get(1)[0]).getUserName());
        assertEquals(1001, ((CommonMemberInfoMsg) args.get(1)[0]).getUserId());
        // Lock and terminate must each succeed and call back in that order. Once the meeting is
        // ended, lockConf has no session and returns false.
        assertTrue(conf.lockConf());
        assertTrue(conf.terminateConf());
        assertEquals(Arrays.asList("onConfLock[1]", "onConfTerminate[]"), calls(6).subList(4, 6));
        assertTrue("no session after the end", !conf.lockConf());
        conf.clear();
    }

    @Test
    public void i4DataConferenceJoinAndLeave() throws Exception
    {
        DataConference conf = new DataConference(recorder(ConferenceDataNotification.class));
        NewConfMsg msg = new NewConfMsg();
        msg.setConfID("8802");
        msg.setUserID("1002");
        msg.setUserName("Bob");
        msg.setComponentFlag(1);
        // With flag 1 only component 1 loads. Leaving must report bob's id 1002 as the fourth
        // call.
        conf.joinConf(msg);
        assertEquals(Arrays.asList("onJoinConfResponse[0]", "onMemberEnter", "onComponentLoaded[1]"), calls(3));
        assertEquals("Bob", ((CommonMemberInfoMsg) args.get(1)[0]).getUserName());
        conf.leaveConf();
        assertEquals("onMemberLeave", calls(4).get(3));
        assertEquals(1002, ((CommonMemberInfoMsg) args.get(3)[0]).getUserId());
        conf.clear();
    }

    @Test
    public void i5MeetingModeQueriesConfInfoOverHttp() throws Exception
    {
        // The service is stopped, the meeting feature added, and a new service started before the
        // query.
        run.stop();
        ServiceFeature.addFeature(SDKConfigParam.Ability.ISMEETING);
        run = new ServiceRun(0);
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The portal echoes the queried conf_id and sends the name as comma-separated numbers,
        // which must come back as the text Hi.
        portal.createContext("/", ex -> {
            String id = ex.getRequestURI().getQuery().replace("conf_id=", "");
            byte[] body = ("<conf><conf_id>" + id + "</conf_id><errCode>0</errCode><conf_name>72,105</conf_name></conf>")
                .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        portal.start();
        try
        {
            HttpRequestParam param = new HttpRequestParam();
            param.setIpAddress("127.0.0.1");
            param.setPort(portal.getAddress().getPort());
            param.setMethod("GET");
            param.setUrl("/conf/info?conf_id=8803");
            param.setRequestType(HttpType.HttpRequestType.QUERYCONFINFO);
            // The answer arrives as a broadcast whose data carries the request's id, which ties it
            // to this request.
            HttpManager.getInstance().sendRequest(param);
            Intent answer = run.await("com.huawei.espace.service.queryconfinfo", 10000);
            assertNotNull(answer);
            ConfDetailInfo info = (ConfDetailInfo) answer.getSerializableExtra("data");
            assertEquals(param.getId(), info.getId());
            assertEquals("8803", info.getConf_id());
            assertEquals("Hi", info.getConf_name());
        }
        finally
        {
            portal.stop(0);
        }
    }

    @Test
    public void i4DataConferenceJoinedAgainKeepsOneHeartbeat() throws Exception
    {
        // Waits for heartbeat threads left by earlier tests to end, so the count below starts from
        // none.
        for (long end = System.currentTimeMillis() + 5000; heartbeats() && System.currentTimeMillis() < end; )
        {
            Thread.sleep(20);
        }
        DataConference conf = new DataConference(recorder(ConferenceDataNotification.class));
        NewConfMsg msg = new NewConfMsg();
        msg.setConfID("8804");
        msg.setUserID("1002");
        msg.setUserName("Bob");
        msg.setComponentFlag(1);
        conf.joinConf(msg);
        assertEquals("onJoinConfResponse[0]", calls(1).get(0));
        // Joining the same meeting again and pausing 200 ms must still leave exactly one heartbeat
        // thread.
        conf.joinConf(msg);
        Thread.sleep(200);
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ConferenceHeartBeat")).count());
        conf.leaveConf();
        conf.clear();
    }
}
