/*
 * Robolectric tests that drive the phone-side messaging service through a ServiceRun harness
 * against an in-process IM server, each test getting a fresh harness with two accounts and tearing
 * it down afterwards. Most tests log in, wait for the connect-to-server broadcast whose boolean
 * "data" extra reports success, then check the service, the server's view of the account, or a
 * further broadcast. Extra clients are plain sockets opened by device(), which speak the server's
 * framing through send and read. Several tests set process-wide singletons such as CommonVariables
 * or a system property, and a9 restores its property in a finally block.
 */
package com.huawei.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.huawei.ServiceRun;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbVindicate;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.KickOffNotify;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.espace.sharedprefer.LoginShare;
import com.huawei.module.SDKConfigParam;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.msghandler.CheckVersionHandler;
import com.huawei.msghandler.im.LoginHandler;
import com.huawei.service.login.LoginErrorResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;

/** Session jobs, each from the started service against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest
{
    /**
     * Broadcast action sent after each connection attempt; its "data" extra is true on success and
     * false on a disconnect.
     */
    private static final String CONNECT = CustomBroadcastConst.ACTION_CONNECT_TO_SERVER;

    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        // A new harness per test keeps server accounts and sessions from leaking between tests;
        // bob is only used by a9 as a second sender.
        run = new ServiceRun(0);
        run.server.addAccount("alice", "alice123", "Alice").addAccount("bob", "bob123", "Bob");
    }

    @After
    public void stop()
    {
        // Runs even when a test fails, so the harness is always released before the next test
        // builds its own.
        run.stop();
    }

    private void login()
    {
        run.login("alice", "alice123");
        // The null check makes a timed-out wait fail the assertion instead of throwing
        // NullPointerException.
        Intent connected = run.await(CONNECT, 20000);
        assertTrue(connected != null && connected.getBooleanExtra("data", false));
    }

    @Test
    public void a1SecondStartLogsInWithSavedSettings()
    {
        login();
        // Stopping and then building a fresh service with startCommand (flags 0, start id 2)
        // simulates a restart, so the login must come from what the first login saved rather than
        // from new credentials.
        EspaceService.stopService(false);
        Robolectric.buildService(EspaceService.class).create().startCommand(0, 2);
        Intent connected = run.await(CONNECT, 20000);
        assertTrue(connected != null && connected.getBooleanExtra("data", false));
        assertTrue(EspaceService.getService().isLoginSuccess());
        assertTrue(run.server.isOnline("alice"));
    }

    @Test
    public void a2SdkConfigGoesToCommonVariables()
    {
        SDKConfigParam config = new SDKConfigParam();
        config.setMegTypeVersion((short) 3);
        config.setVoipSupport(true);
        run.service.initConfig(config);
        assertEquals(3, CommonVariables.getIns().getProtocolVersion());
        assertTrue(CommonVariables.getIns().isVoipSupport());
    }

    @Test
    public void a3LoginHandlersRunOverTheSession()
    {
        login();
        // the user id from the login ack (the stand-in gives the first account 1) is the user's own
        assertTrue(ContactLogic.getIns().isSelfAccount("1"));
        // Sends a second login request through the proxy over the live session to check that the
        // login handler parses the ack into a LoginResp carrying the account's display name.
        run.proxy.sendRequest(LoginHandler.getRequestData("alice", "alice123", "00000000000000", "dev", 1, "",
                "127.0.0.1", "127.0.0.1", 0));
        Intent login = run.await("com.huawei.espace.service.login", 10000);
        assertEquals("Alice", ((LoginResp) login.getSerializableExtra("data")).getName());
        // The version check is sent after login so that a new successful connect broadcast can be
        // expected.
        run.proxy.sendRequest(CheckVersionHandler.getRequestData("1", "en", "alice", "android", "x", 0, 0, 0, 0));
        Intent again = run.await(CONNECT, 20000);
        assertTrue(again != null && again.getBooleanExtra("data", false));
    }

    @Test
    public void a5ContinueWhenAnotherDeviceIsLoggedIn() throws Exception
    {
        // The PC client logs in first, so the phone's login is answered with OTHERLOGIN;
        // continueLogin then forces the session, and the PC's next frame must be a kick-off
        // notice.
        try (Socket pc = device("alice", "alice123", 0))
        {
            run.login("alice", "alice123");
            Intent other = run.await("com.huawei.espace.service.loginACKError", 20000);
            assertEquals(ResponseCode.OTHERLOGIN, ((LoginErrorResp) other.getSerializableExtra("data")).getStatus());
            run.service.continueLogin();
            assertTrue(run.await(CONNECT, 20000).getBooleanExtra("data", false));
            assertTrue(read(pc) instanceof KickOffNotify);
        }
    }

    @Test
    public void a6HeartbeatsReconnectAndKickOff() throws Exception
    {
        login();
        // Polls up to 500 times at 20 ms, about 10 seconds, for the first heartbeat before cutting
        // the connection.
        for (int i = 0; i < 500 && run.server.heartbeats("alice") == 0; i++)
        {
            Thread.sleep(20);
        }
        assertTrue(run.server.heartbeats("alice") > 0);
        assertTrue(run.server.drop("alice"));
        // The first broadcast after the drop reports the lost connection (false), the second the
        // automatic reconnect (true); defaults are chosen so a missing extra fails each assertion.
        assertFalse(run.await(CONNECT, 10000).getBooleanExtra("data", true));
        assertTrue(run.await(CONNECT, 20000).getBooleanExtra("data", false));
        KickOffNotify kick = new KickOffNotify();
        kick.fromXml("<KickOffNotify><type>kickout</type></KickOffNotify>");
        // A server-pushed kick-off of type kickout must send the UI back to the login view with
        // BE_KICKED_OUT and clear the logged-in state.
        assertTrue(run.server.push("alice", kick));
        Intent back = run.await("com.huawei.espace.module.back_to_login_view", 10000);
        assertEquals(ResponseCode.BE_KICKED_OUT, back.getSerializableExtra("data"));
        assertFalse(run.service.isLoginSuccess());
    }

    @Test
    public void a7LogoutEndsSessionWithBroadcast()
    {
        login();
        run.proxy.logout(true);
        Intent out = run.await("com.huawei.espace.module.login_out_success", 10000);
        // Default 0 means a broadcast without the "result" extra fails the check.
        assertEquals(1, out.getIntExtra("result", 0));
        assertFalse(run.service.isLoginSuccess());
        assertFalse(run.server.isOnline("alice"));
    }

    @Test
    public void a8LoginThroughSvnGateway() throws Exception
    {
        // the gateway stand-in only needs to take TCP connections, on a port that fits the SDK's short
        ServerSocket gateway = null;
        // Tries ports upward from 20443 on loopback until a bind succeeds; a taken port throws
        // IOException and the loop moves on.
        for (int port = 20443; gateway == null; port++)
        {
            try
            {
                gateway = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            }
            catch (IOException e)
            {
                // taken: try the next one
            }
        }
        CommonVariables.getIns().setSVNServerAddr("127.0.0.1");
        CommonVariables.getIns().setSvnServerPort(gateway.getLocalPort());
        CommonVariables.getIns().setSvnAccount("alice");
        CommonVariables.getIns().setSvnPassword("svn123");
        // SVN settings are filled in before enabling it so the tunnel is built with a complete
        // configuration.
        CommonVariables.getIns().enableSVN(true);
        com.huawei.service.login.LoginM loginM = new com.huawei.service.login.LoginM();
        loginM.setAccount("alice");
        loginM.setValue("alice123");
        loginM.getConnectInfo().setServerAddress("127.0.0.1");
        loginM.getConnectInfo().setServerProt(run.server.port());
        loginM.getConnectInfo().setSVNEnable(true);
        // Logs in with a LoginM built by hand rather than run.login, so the connect info can carry
        // the SVN flag alongside the server's real port.
        run.proxy.login(loginM);
        assertTrue(run.await(CONNECT, 20000).getBooleanExtra("data", false));
        assertTrue(SVNUtil.getInstance().isSVNTunalOk());
        gateway.close();
    }

    @Test
    public void a9PushServiceLogsInAfterExitAndNotifies() throws Exception
    {
        // Android binds the PushService that the manifest declares, and lists EspaceService while it runs
        System.setProperty("robolectric.bindRealServices", "true");
        // Faking EspaceService as a running service makes it appear in the ActivityManager list
        // while the app is up; clearing the list later imitates the app having exited.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, EspaceService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
        run.server.addAccount("alice", "alice123", "Alice", "funcid=" + "1".repeat(45) + "0".repeat(10) + "1"); // 55: push
        try
        {
            login();
            // Waits up to 250 pauses of 20 ms for the push binding to appear; awaiting the action
            // "-" serves only as a pause here.
            for (int i = 0; i < 250 && shadowOf(app).getBoundServiceConnections().isEmpty(); i++)
            {
                run.await("-", 20);
            }
            run.await("-", 100); // the binding connects: startPush has the config, and the push client waits
            // While the main service runs, the push client must stay offline and only log in after
            // the exit.
            assertFalse(run.server.isPushOnline("alice"));
            EspaceService.stopService(false); // the app's exit: resume
            shadowOf(am).setServices(Collections.emptyList());
            try (Socket bob = device("bob", "bob123", 0))
            {
                for (int i = 0; i < 250 && !run.server.isPushOnline("alice"); i++)
                {
                    Thread.sleep(20);
                }
                assertTrue(run.server.isPushOnline("alice"));
                ChatMessage chat = new ChatMessage();
                chat.setSno(2);
                chat.setTo("alice");
                chat.setBody("hello");
                send(bob, chat);
                // Reads the server's reply to bob's chat so the frame is consumed before checking
                // alice's notification.
                read(bob);
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                for (int i = 0; i < 250 && shadowOf(nm).getAllNotifications().isEmpty(); i++)
                {
                    Thread.sleep(20);
                }
                // The notification title must be the sender's display name, which the server holds
                // for bob.
                assertEquals("Bob", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
            }
        }
        finally
        {
            System.clearProperty("robolectric.bindRealServices");
            // Iterates a copy so that unbinding, which can shrink the shadow's connection list,
            // does not disturb the loop.
            for (ServiceConnection c : new ArrayList<>(shadowOf(app).getBoundServiceConnections()))
            {
                app.unbindService(c); // the push service ends with its connection
            }
            // A short pause lets the unbound push service shut down before the harness is stopped.
            run.await("-", 40);
        }
    }

    @Test
    public void p5LoginOpensAccountDbAndPreferences()
    {
        login();
        // Checks that the database opened is the account-specific one, whose path ends with the
        // fixed suffix built from the login name.
        assertTrue(DbVindicate.getIns().getDb().getPath().endsWith("ealice"));
        assertEquals("alice", AccountShare.getIns().getLoginUser());
        assertEquals("Alice", LoginShare.getIns().getLoginAck().getName());
    }

    /** another client of account on its own connection (ct 0: a PC), logged in with plain credentials */
    private Socket device(String account, String password, int ct) throws IOException
    {
        // Connects straight to the server's port on loopback, bypassing the service, so the server
        // sees an independent client.
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), run.server.port());
        Login login = new Login();
        login.setSno(1);
        login.setUser(account);
        login.setPwd(password);
        login.setCt(ct);
        send(socket, login);
        // Reads and discards the login ack; the socket stays open and the caller owns and closes
        // it.
        read(socket);
        return socket;
    }

    private static void send(Socket socket, BaseMsg msg) throws IOException
    {
        // Each frame is a 4-byte big-endian length followed by the UTF-8 XML body, so a 20-byte
        // body goes out as 00 00 00 14 and then the 20 bytes.
        byte[] body = msg.toXml().getBytes(UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }

    private static BaseMsg read(Socket socket) throws IOException
    {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Allocates exactly the announced length and readFully blocks until all of it arrives,
        // throwing EOFException if the stream ends first.
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return BaseMsg.parse(new String(body, UTF_8));
    }
}
