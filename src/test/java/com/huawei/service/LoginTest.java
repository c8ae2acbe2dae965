/*
 * Covers login through the bound ServiceProxy: a correct password ends in the connect broadcast, a
 * wrong one ends in the login error broadcast. start creates alice on run.server, and each test
 * logs in and checks the broadcast, the service's login flag and, after success, the name from the
 * contact data.
 */
package com.huawei.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.contacts.ContactLogic;
import com.huawei.service.login.LoginErrorResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in through the bound ServiceProxy against the IM server stand-in; a refused login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    private ServiceRun run;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        // Only alice exists, with display name "Alice", which the success test reads back.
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
        // The display name comes from the server's account record, so a match shows the login
        // reply reached ContactLogic.
        assertEquals("Alice", ContactLogic.getIns().getLoginAccountData().getName());
    }

    @Test
    public void loginRefusedGivesAckError()
    {
        run.login("alice", "wrong");
        Intent refused = run.await("com.huawei.espace.service.loginACKError", 20000);
        // The refusal's data extra holds a LoginErrorResp with the server's status and
        // description.
        LoginErrorResp error = (LoginErrorResp) refused.getSerializableExtra("data");
        assertEquals(ResponseCode.COMMON_ERROR, error.getStatus());
        assertEquals("wrong account or password", error.getDesc());
        // A refused login leaves the service flag false.
        assertFalse(run.service.isLoginSuccess());
    }
}
