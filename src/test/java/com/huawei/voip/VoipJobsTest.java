/*
 * Drives the call manager end to end under Robolectric, from login to calls and voicemail. Each
 * test starts a ServiceRun, hands the service a config with VoIP support on, and registers a
 * dynamic proxy as the call listener; the proxy records every callback into the events queue,
 * which next() consumes strictly in order. A test logs in, waits for the connect broadcast and the
 * first register event, then plays the other party through a second TupCallManager whose callbacks
 * land as strings in the far queue. Assertions pair what the app's listener heard with what the
 * far side heard, and stop() tears the run down after each test.
 */
package com.huawei.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.module.SDKConfigParam;
import com.huawei.service.EspaceService;
import com.huawei.stubs.http.HttpStandIn;
import com.huawei.voip.data.VoiceMailNotifyData;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.TupCallBackBaseNotify;
import object.TupRegisterResult;
import tupsdk.TupCall;
import tupsdk.TupCallManager;

/** VoIP and the voicemail call against the engine stand-in (tupsdk), from login on. */
@RunWith(RobolectricTestRunner.class)
public class VoipJobsTest
{
    private ServiceRun run;
    private CallManager cm;
    /** the events the app's listener heard: {method, first argument} */
    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        SDKConfigParam config = new SDKConfigParam();
        config.setVoipSupport(true);
        // The config is complete before initConfig sees it, and the call manager is fetched only
        // after initConfig has run.
        run.service.initConfig(config);
        cm = EspaceService.getCallManager();
        // Every listener method, whatever its name, is routed to this one handler, which records
        // it and returns null; the queue keeps the events in arrival order.
        cm.registerNofitication((IpCallNotification) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {IpCallNotification.class}, (p, m, a) -> {
                // Proxy passes a null argument array for a method with no parameters, so the
                // second slot of the record is null in that case.
                events.add(new Object[] {m.getName(), a == null ? null : a[0]});
                return null;
            }));
    }

    /** logs in as alice, whose login ack turns VoIP on, plus more ack fields; waits for the SIP registration */
    private void login(String... more) throws InterruptedException
    {
        // funcid is 45 ones, then 11 zeros, then a one: 57 flags, so indexes 4 and 38 fall among
        // the ones and index 56 is the single trailing one.
        String[] props = {"voipunm=2001", "voippin=pin", "serverip=127.0.0.1", "serverport=5060", "serverdomain=local",
            "audioCodec=8,0", "voip=2001", "dndActive=*56", "dndDeactive=#56",
            // the abilities of the default ack (VoIP at 4, VoIP on 3G at 38) and the call report (56)
            "funcid=" + "1".repeat(45) + "0".repeat(11) + "1"};
        // addAccount returns the server, so the calls chain; the second call carries only the
        // caller's extra fields for the same user, and is made even when none are given.
        run.server.addAccount("alice", "alice123", "Alice", props).addAccount("alice", "alice123", "Alice", more);
        run.login("alice", "alice123");
        // Login is given 20 s to reach the connect broadcast; SIP registration is awaited
        // separately as a listener event.
        assertNotNull(run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
        // onRegisterSuccess must be the very first event the listener hears, so any earlier
        // callback fails the test already at login.
        next("onRegisterSuccess");
    }

    @After
    public void stop()
    {
        run.stop();
    }

    /** the next event the listener heard, which must be this one; its argument */
    private Object next(String event) throws InterruptedException
    {
        // Waits at most 10 s; a timeout yields null and fails with "no <event>", and any other
        // event arriving first fails on its name, since nothing is ever skipped.
        Object[] e = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no " + event, e);
        assertEquals(event, e[0]);
        return e[1];
    }

    /** what the far end's engine heard */
    private final BlockingQueue<String> far = new LinkedBlockingQueue<>();
    /**
     * Set in onCallComing; volatile so that the test thread sees the latest incoming call when it
     * accepts it.
     */
    private volatile TupCall farCall;

    /** a second SIP user agent on the engine stand-in, registered as number */
    private TupCallManager farEnd(String number) throws InterruptedException
    {
        // Only four engine callbacks are turned into strings in far: "registered", "coming from
        // <remote address>", "connected" and "ended"; other callbacks add nothing.
        TupCallManager m = new TupCallManager(new TupCallBackBaseNotify()
        {
            @Override
            public void onRegisterResult(TupRegisterResult r) { far.add("registered"); }
            @Override
            public void onCallComing(TupCall c) { farCall = c; far.add("coming from " + c.getRemoteAddr()); }
            @Override
            public void onCallConnected(TupCall c) { far.add("connected"); }
            @Override
            public void onCallEnded(TupCall c) { far.add("ended"); }
        }, null);
        // callInit comes before callRegister, and the method returns only once registration has
        // been heard, so later polls of far see call events rather than the registration.
        m.callInit();
        m.callRegister(number, number, "pin");
        assertEquals("registered", far.poll(10, TimeUnit.SECONDS));
        return m;
    }

    @Test
    public void g1LoginFetchesTlsCertsThenRegistersSip() throws Exception
    {
        // Three PEM files are uploaded to an HTTP server under /tls; login then enables SIP TLS
        // and points the client at that address, so the certificates must be fetched before
        // registration succeeds.
        HttpStandIn http = HttpStandIn.start(0);
        for (String f : new String[] {"cacert.pem", "servercert.pem", "serverkey.pem"})
        {
            HttpURLConnection put = (HttpURLConnection) new URL(http.url() + "/tls/" + f).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.getOutputStream().write(("pem " + f).getBytes());
            // Each upload must answer 200 before login starts, so all three files exist when the
            // client asks for them.
            assertEquals(200, put.getResponseCode());
        }
        login("componentParams=enableSipTLS=1", "SSLSouthTLSAddress=" + http.url() + "/tls");
        // The server is stopped only after login has waited for registration, by which time the
        // files must already have been fetched.
        http.stop();
        assertEquals(CallManager.State.REGISTED, cm.getStatus());
        assertEquals("2001", cm.getVoipConfig().getVoipNumber());
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The key file must land in the app's files directory with exactly the bytes uploaded.
        assertEquals("pem serverkey.pem", Files.readString(new File(dir, "serverkey.pem").toPath()));
    }

    @Test
    public void g1LogoutWaitsForSipUnregister() throws Exception
    {
        login();
        run.proxy.logout(true);
        // Logout ends with a login_out_success broadcast whose result must be 1; the default of 0
        // makes a missing extra fail the check.
        assertEquals(1, run.await("com.huawei.espace.module.login_out_success", 10000).getIntExtra("result", 0));
    }

    @Test
    public void g2CallHoldHangUpAndG4Report() throws Exception
    {
        login();
        // reportMap is a private static field, so it is read by reflection with a null receiver.
        Field pending = VoipParamReport.class.getDeclaredField("reportMap");
        pending.setAccessible(true);
        // the static map may still hold an earlier test's report, whose ack that test's end dropped
        ((Map<?, ?>) pending.get(null)).clear();
        farEnd("2002");
        // makeCall returns the session at once; the listener must then hear the start result, and
        // the far side the call from 2001, before ring back arrives.
        CallSession s = cm.makeCall("2002", null, false);
        assertSame(s, next("onCallStartResult"));
        assertEquals("coming from 2001", far.poll(10, TimeUnit.SECONDS));
        assertSame(s, next("onRingBack"));
        farCall.acceptCall(false);
        assertSame(s, next("onCallConnect"));
        assertEquals("PCMA", s.getAudioCode());
        s.holding();
        assertSame(s, next("onCallHoldSuccess"));
        // A second hold on a call that is already held is answered with a failure event rather
        // than being ignored.
        s.holding();
        assertSame(s, next("onCallHoldFailed"));
        s.resume();
        assertSame(s, next("onCallUnHoldSuccess"));
        // mute answers with a string, expected to be exactly <ret>0</ret>.
        assertEquals("<ret>0</ret>", s.mute(0, true));
        s.hangUp();
        assertSame(s, next("onCallEnd"));
        // The destroy event is recorded with a null argument.
        assertEquals(null, next("onCallDestroy"));
        // the call's quality report reached the server, and its ack cleared the pending report
        for (int i = 0; i < 100 && (run.server.prop("alice", "lastcallreport") == null
            || !((Map<?, ?>) pending.get(null)).isEmpty()); i++)
        {
            Thread.sleep(50);
        }
        // The loop above waits at most 100 × 50 ms = 5 s; whichever condition was still false then
        // fails here. The report must begin with the user, then from 2001 and to 2002, in that
        // order.
        assertTrue(run.server.prop("alice", "lastcallreport").startsWith("user=alice;from=2001;to=2002;"));
        assertTrue(((Map<?, ?>) pending.get(null)).isEmpty());
    }

    @Test
    public void g2AnswerIncomingCall() throws Exception
    {
        login();
        TupCallManager bob = farEnd("2002");
        TupCall out = bob.makeCall("2001");
        // The far side dials 2001; the listener's incoming-call event carries the new session,
        // whose caller number is the far side's 2002.
        CallSession s = (CallSession) next("onCallComing");
        assertEquals("2002", s.getCallerNumber());
        s.answer();
        assertEquals("connected", far.poll(10, TimeUnit.SECONDS));
        assertSame(s, next("onCallConnect"));
        // A hang-up from the far side must still reach the listener as onCallEnd for the same
        // session.
        out.endCall();
        assertSame(s, next("onCallEnd"));
    }

    @Test
    public void g3DndCodeCallIsEndedUnreported() throws Exception
    {
        login();
        // The far user registers as *56, the DND activation code from the login fields, so
        // activeDnd(true) places a call to it.
        farEnd("*56");
        EspaceService.activeDnd(true);
        CallSession s = (CallSession) next("onCallStartResult");
        // The code's call is flagged as going to a third-party server.
        assertTrue(s.isIs3rdPartyServer());
        assertEquals("coming from 2001", far.poll(10, TimeUnit.SECONDS));
        assertSame(s, next("onRingBack"));
        farCall.acceptCall(false);
        // the service ends the code's call once connected; the listener hears neither connect nor end
        assertEquals("connected", far.poll(10, TimeUnit.SECONDS));
        assertEquals("ended", far.poll(10, TimeUnit.SECONDS));
        // After the far side hears connected and then ended, the next listener event must be
        // onCallDestroy, so any onCallConnect or onCallEnd in between fails here.
        assertEquals(null, next("onCallDestroy"));
    }

    @Test
    public void g4VoipReachable() throws Exception
    {
        login();
        // 2001 is the number logged in, so it reads as reachable; 2999 has no registration in this
        // test, so it reads as not reachable. The defaults false and true make a missing extra
        // fail each check.
        run.proxy.voipReachable("", "2001");
        Intent i = run.await("com.huawei.espace.service.voipreachable", 10000);
        assertTrue(i.getBooleanExtra("reachable", false));
        run.proxy.voipReachable("", "2999");
        assertFalse(run.await("com.huawei.espace.service.voipreachable", 10000).getBooleanExtra("reachable", true));
    }

    @Test
    public void f2ListenToVoiceMail() throws Exception
    {
        login();
        // The voicemail number 8000 is registered as a far user so the call has an endpoint;
        // playVoiceMail returns a session already marked as voicemail.
        farEnd("8000");
        CallSession s = cm.playVoiceMail("8000", null);
        assertTrue(s.isVoiceMail());
        assertEquals("coming from 2001", far.poll(10, TimeUnit.SECONDS));
        // The far side's queue is read before the listener's; each queue keeps its order only
        // within itself.
        assertSame(s, next("onCallStartResult"));
    }

    @Test
    public void f2MessageWaitingReachesListener() throws Exception
    {
        login();
        // Sends 2001 a notification of 3 new and 5 old voice messages; the call returns true once
        // it is sent.
        assertTrue(TupCallManager.messageWaiting("2001", "voice-message", 3, 5));
        VoiceMailNotifyData d = (VoiceMailNotifyData) next("onVoiceMailNotify");
        assertTrue(d.hasNewMessage());
        assertEquals(3, d.getNewMsgNum());
        assertEquals(5, d.getOldMsgNum());
        // only voice messages count
        TupCallManager.messageWaiting("2001", "fax-message", 1, 0);
        // The fax notification is still delivered to the listener, but its 1 new message does not
        // count, so hasNewMessage is false.
        assertFalse(((VoiceMailNotifyData) next("onVoiceMailNotify")).hasNewMessage());
    }
}
