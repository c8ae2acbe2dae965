/*
 * Runs the service against the local ImServer for a set time: it adds the account, logs in through
 * ServiceRun, then prints each broadcast until the deadline and stops everything.
 */
package com.huawei;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the IM server stand-in and EspaceService in its host, logs in with
 * -Dhost.account / -Dhost.password (the stand-in creates the account) on -Dhost.port, and prints every
 * broadcast the service sends for -Dhost.seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Host
{
    @Test
    public void run() throws Exception
    {
        String account = System.getProperty("host.account", "alice");
        String password = System.getProperty("host.password", "alice123");
        // Port 0 is the default; the printed port comes from the server itself, not from the
        // property.
        ServiceRun run = new ServiceRun(Integer.getInteger("host.port", 0));
        run.server.addAccount(account, password, account);
        System.out.println("IM server stand-in on 127.0.0.1:" + run.server.port() + ", logging in as " + account);
        run.login(account, password);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 15);
        while (System.currentTimeMillis() < end)
        {
            // A null action accepts any broadcast, and the remaining time shrinks each pass, so no
            // wait runs past the deadline; null means nothing arrived in time.
            Intent intent = run.await(null, end - System.currentTimeMillis());
            if (intent != null)
            {
                System.out.println("broadcast " + intent.getAction() + " " + intent.getExtras());
            }
        }
        run.stop();
    }
}
