package com.huawei.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A4: log in through the bound ServiceProxy against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        run.server.addAccount("alice", "alice123", "Alice");
    }

    @After
    public void stop()
    {
        run.stop();
    }

    @Test
    public void loginEndsInConnectBroadcast()
    {
        run.login("alice", "alice123");
        Intent connected = run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000);
        assertNotNull("login broadcast", connected);
        assertTrue(run.service.isLoginSuccess());
    }
}
