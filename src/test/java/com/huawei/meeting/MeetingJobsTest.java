package com.huawei.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ServiceRun;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.conference.ConfCallbackInterface;
import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceFactory;
import com.huawei.conference.HWUCConferenceProcess;
import com.huawei.service.EspaceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** I1-I5: conferences and meetings, started from a logged-in EspaceService. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest
{
    private static final String CONF_COMPONENT = "{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}";

    private ServiceRun run;

    /** every callback as "name[args]" */
    private final List<String> calls = new ArrayList<>();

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

    private void login(String serverType)
    {
        run.server.setServerType(serverType).addAccount("alice", "alice123", "Alice", "voipunm=8001",
            "serverdomain=uc.test", "confcode=7000");
        run.login("alice", "alice123");
        assertNotNull(run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
    }

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type)
    {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            calls.add(m.getName() + (args == null ? "[]" : Arrays.toString(args)));
            return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
        });
    }

    /** the conference server's SIP INFO as the UniSwitch engine hands it over */
    private static void serverInfo(String body)
    {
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

        serverInfo("service-type=3\r\ncmd-type=216\r\ncall-id=1-5501\r\ncwms-ip=conf.uc.test\r\ntoken=k1\r\n"
            + "portal-url=portal.uc.test\r\n");
        serverInfo("service-type=3\r\ncmd-type=242\r\ncall-id=5501\r\n");
        assertEquals(Arrays.asList("onCreateDataConferenceSucced[5501, conf.uc.test, k1, portal.uc.test]",
            "onConferenceStop[true]"), calls);
    }
}
