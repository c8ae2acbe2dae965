/*
 * Drives one EspaceService run inside Robolectric: the constructor starts the ImServer, then
 * creates, starts and binds the service and keeps its ServiceProxy; login sends credentials
 * pointing at that server; await and take poll the application's recorded broadcasts while idling
 * the main looper; stop closes everything in order. await and take keep separate bookkeeping, so
 * one broadcast can be returned once by each.
 */
package com.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.server.ImServer;
import com.huawei.module.SDKConfigParam;
import com.huawei.service.EspaceService;
import com.huawei.service.ServiceProxy;
import com.huawei.service.login.LoginM;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The host's part, for the start command and the job tests: the IM server stand-in on
 * loopback, EspaceService started and bound as Android does it, login through the bound proxy, and the
 * broadcasts the service sends.
 */
public final class ServiceRun
{
    public final ImServer server;
    public final EspaceService service;
    public final ServiceProxy proxy;
    private final ServiceController<EspaceService> controller;
    /**
     * Position in the recorded broadcast list where await resumes; it only grows, so await also
     * consumes every non-matching broadcast it passes.
     */
    private int seen;
    /**
     * Broadcasts already returned by take, held by identity, so repeated takes for one action
     * return successive broadcasts even if two of them look equal.
     */
    private final java.util.Set<Intent> taken = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    public ServiceRun(int port) throws java.io.IOException
    {
        server = ImServer.start(port);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EspaceService.class);
        start.putExtra("autologin", false);
        start.putExtra("sdkConfig", new SDKConfigParam());
        controller = Robolectric.buildService(EspaceService.class, start).create().startCommand(0, 1);
        service = controller.get();
        // The proxy is obtained from the binder onBind returns, the way a bound client gets it.
        proxy = ((EspaceService.ServiceBinder) service.onBind(start)).getService();
    }

    /** logs in as the app's login view does: the settings go to ServiceProxy.login */
    public void login(String account, String password)
    {
        LoginM loginM = new LoginM();
        loginM.setAccount(account);
        loginM.setValue(password);
        loginM.getConnectInfo().setServerAddress("127.0.0.1");
        loginM.getConnectInfo().setServerProt(server.port());
        proxy.login(loginM);
    }

    /** waits for the next broadcast with this action, running the main looper meanwhile; null on time-out */
    public Intent await(String action, long millis)
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            // Idling runs work queued on the main looper, so broadcasts sent from there are
            // recorded before the list is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // Example: with A, B, C recorded and action C, await returns C and seen becomes 3, so
            // a later await for A times out.
            while (seen < sent.size())
            {
                Intent intent = sent.get(seen++);
                if (action == null || action.equals(intent.getAction()))
                {
                    return intent;
                }
            }
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                return null;
            }
        }
        return null;
    }

    /** waits for the first broadcast with this action not taken before, whatever came meanwhile; null on time-out */
    public Intent take(String action, long millis)
    {
        long end = System.currentTimeMillis() + millis;
        // The do-while checks the list at least once, so a zero or negative wait still finds
        // broadcasts already sent.
        do
        {
            shadowOf(Looper.getMainLooper()).idle();
            // The whole list is scanned from the start every time, so broadcasts that await
            // skipped are still found.
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            {
                if (action.equals(intent.getAction()) && taken.add(intent))
                {
                    return intent;
                }
            }
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                return null;
            }
        }
        while (System.currentTimeMillis() < end);
        return null;
    }

    /** the data of the next broadcast with this action, which must report result 1 */
    @SuppressWarnings("unchecked")
    public <T> T data(String action)
    {
        Intent intent = await(action, 10000);
        assertNotNull(action, intent);
        assertEquals(1, intent.getIntExtra("result", 0));
        // The caller's type argument decides the cast, so a wrong type fails where the result is
        // assigned.
        return (T) intent.getSerializableExtra("data");
    }

    /**
     * the host stops the service as the app's exit does, then the stand-in. The exit ends the process; here the
     * connection closes first and this run's callback and sync threads end, and the group cache empties, so that
     * none of this run reaches the next test in this JVM.
     */
    public void stop()
    {
        Proxy.close();
        // Each live thread with a matching name gets up to ten seconds to end after the connection
        // closes; an interrupt restores the flag and moves on to the next thread.
        for (Thread t : Thread.getAllStackTraces().keySet())
        {
            try
            {
                if (t.getName().matches("ecs-proxy-callback|.* contacts sync"))
                {
                    t.join(10000);
                }
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        EspaceService.stopService(true);
        controller.destroy();
        server.stop();
        com.huawei.contacts.group.ConstGroupManager.ins().clear();
    }
}
